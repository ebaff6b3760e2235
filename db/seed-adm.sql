-- Sample administration data for trying the servers: what the administration pages would enter.
insert into ADM.SERVER values (1, 'runtime1', 'secret');
insert into ADM.VENDOR values (1, 'Vendor One');
insert into ADM.COMPONENT values (1, 'Editor', 1), (2, 'Compiler', 1);
insert into ADM.MODULE values (1, 'editor.exe', 1), (2, 'cc.exe', 2);
insert into ADM.DIVISION values (1, 'Rome'), (2, 'Milan');
insert into ADM.NODE values (1, 'host1', 1, 1), (2, 'host2', 2, 99);
insert into ADM.ENTITLEMENT values (1, 1, 1, 10), (2, 2, 1, 5), (3, 2, 2, 7);
