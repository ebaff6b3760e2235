-- Sample runtime data for trying the servers: what the agent-facing services would record.
insert into RTM.AGENT values (1, 'agent1', 1, (extract(epoch from now()) * 1000)::bigint, 1),
  (2, 'agent2', 1, 0, 1);
insert into RTM.INVENTORY values (1, 'editor.exe'), (1, 'game.exe'), (2, 'game.exe');
insert into RTM.LICENSE values (1, 1, 1, (extract(epoch from now()) * 1000)::bigint),
  (2, 2, 1, 0);
