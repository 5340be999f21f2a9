create table if not exists t_reward_queue (reward_queue_id bigint primary key, reward_derived_type varchar(50));
create table if not exists t_customer_offer_xref (customer_offer_id bigint primary key, is_archived boolean default false not null);
create table if not exists t_order_offer_info (order_offer_info_id bigint primary key, used_customer_offer_id bigint);
create table if not exists t_reward_template (reward_template_id bigint primary key, reward_template_type varchar(50), customer_rank_id bigint);
create table if not exists t_reward_template_history (reward_template_id bigint not null, customer_id bigint not null);
create table if not exists t_customer_rank (customer_rank_id bigint not null, customer_id bigint not null);
create table if not exists blc_customer (customer_id bigint primary key, deactivated boolean default false not null, accumulated_order_count bigint, accumulated_order_amount decimal(19, 2));
create table if not exists blc_order (order_id bigint primary key, customer_id bigint, order_status varchar(50), order_total decimal(19, 2));
