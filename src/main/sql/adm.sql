-- The administration server's schema. Times are milliseconds since the epoch.
drop schema if exists ADM cascade;
create schema ADM;
create table ADM.SERVER (ID bigint primary key, NAME varchar(254) unique, PASSWORD varchar(254));
create table ADM.VENDOR (ID bigint primary key, NAME varchar(254));
create table ADM.COMPONENT (ID bigint primary key, NAME varchar(254), VENDOR_ID bigint);
create table ADM.MODULE (ID bigint primary key, NAME varchar(254), COMPONENT_ID bigint);
create table ADM.DIVISION (ID bigint primary key, NAME varchar(254));
create table ADM.NODE (ID bigint primary key, NAME varchar(254), DIVISION_ID bigint, SERVER_ID bigint);
create table ADM.ENTITLEMENT (ID bigint primary key, COMPONENT_ID bigint, DIVISION_ID bigint, QUANTITY bigint);
create table ADM.AGENT (SERVER_ID bigint, ID bigint, NAME varchar(254), NODE_ID bigint, LAST_CONTACT bigint, ACTIVE smallint);
create table ADM.INVENTORY (SERVER_ID bigint, AGENT_ID bigint, NAME varchar(254));
create table ADM.UNKNOWN (SERVER_ID bigint, ID bigint, NAME varchar(254), AGENT_ID bigint);
create table ADM.USAGE (SERVER_ID bigint, TRANSACTION_ID bigint, COMPONENT_ID bigint, IN_USE bigint, ENTITLED bigint, EVENT_TIME bigint);
