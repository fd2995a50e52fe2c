#!/usr/bin/env bash
# Installs (where missing) and starts every server that the tests and the example need, all on
# this machine's loopback. Each server is started only when it does not answer already.
set -e

answers() {
    timeout 2 bash -c "echo > /dev/tcp/127.0.0.1/$1" 2>/dev/null
}

wait_for() {
    for _ in $(seq 1 60); do
        answers "$1" && return 0
        sleep 0.5
    done
    echo "server on port $1 did not start" >&2
    return 1
}

# PostgreSQL 15 (5432, trust auth, database test)
if ! answers 5432; then
    pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql)" main start
    wait_for 5432
fi

# MariaDB 10.11 (3306, root with an empty password, database test)
if ! answers 3306; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    wait_for 3306
fi
# the example's two datasource nodes
mysql -uroot -h127.0.0.1 -e "CREATE DATABASE IF NOT EXISTS ds_dc1; CREATE DATABASE IF NOT EXISTS ds_dc2"

# Redis 7 (6379)
if ! answers 6379; then
    mkdir -p /var/lib/redis /var/log/redis
    redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no \
        --dir /var/lib/redis --logfile /var/log/redis/ci.log
    wait_for 6379
fi

# Redis dc2 (6380): a second redis-server, no data on disk
if ! answers 6380; then
    REDIS_DC2_DIR=$(mktemp -d)
    redis-server --daemonize yes --bind 127.0.0.1 --port 6380 --save "" --appendonly no \
        --dir "$REDIS_DC2_DIR" --logfile "$REDIS_DC2_DIR/redis.log"
    wait_for 6380
fi

# Redis Cluster (7000-7002): three masters, no replicas; node files in a temp dir
for port in 7000 7001 7002; do
    if ! answers $port; then
        REDIS_NODE_DIR=$(mktemp -d)
        redis-server --daemonize yes --bind 127.0.0.1 --port $port --cluster-enabled yes \
            --cluster-config-file nodes-$port.conf --save "" --appendonly no \
            --dir "$REDIS_NODE_DIR" --logfile "$REDIS_NODE_DIR/redis.log"
        wait_for $port
    fi
done
if ! redis-cli -p 7000 cluster info | grep -q 'cluster_state:ok'; then
    redis-cli --cluster create 127.0.0.1:7000 127.0.0.1:7001 127.0.0.1:7002 \
        --cluster-replicas 0 --cluster-yes
    for _ in $(seq 1 60); do
        redis-cli -p 7000 cluster info | grep -q 'cluster_state:ok' && break
        sleep 0.5
    done
fi

# etcd 3.4 (2379, v3 API)
if ! answers 2379; then
    if ! command -v etcd > /dev/null; then
        apt-get update && apt-get install -y etcd-server
    fi
    ETCD_DATA=$(mktemp -d)
    nohup etcd --data-dir "$ETCD_DATA" --listen-client-urls http://127.0.0.1:2379 \
        --advertise-client-urls http://127.0.0.1:2379 --listen-peer-urls http://127.0.0.1:2380 \
        > "$ETCD_DATA.log" 2>&1 &
    wait_for 2379
fi
