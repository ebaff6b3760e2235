-- Sample runtime data for trying the servers: what the agent-facing services would record.
insert into RTM.AGENT values (1, 'agent1', 1, (extract(epoch from now()) * 1000)::bigint, 1),
  (2, 'agent2', 1, 0, 1);
insert into RTM.INVENTORY values (1, 'editor.exe'), (1, 'game.exe'), (2, 'game.exe');
insert into RTM.LICENSE values (1, 1, 1, (extract(epoch from now()) * 1000)::bigint),
  (2, 2, 1, 0);
-- the catalog of an earlier download, which the module names are checked against until the next
insert into RTM.VENDOR values (1, 'Vendor One');
insert into RTM.COMPONENT values (1, 'Editor', 1), (2, 'Compiler', 1);
insert into RTM.MODULE values (1, 'editor.exe', 1), (2, 'cc.exe', 2);
