#!/bin/bash
# Network namespaces for running the program or its tests against the access-point stand-in
# (stubs/apstandin, not part of the program). Discovery multicast never leaves these namespaces.
#
#   bash stubs/netns.sh up [--aps N] [--sde M]            namespaces cc + aps, stand-in started in aps
#   bash stubs/netns.sh run [--aps N] [--sde M] -- CMD... up, CMD in cc (env CC_NETNS=1), then down; exits with CMD's status
#   bash stubs/netns.sh down                    stops the stand-in, deletes both namespaces
#   bash stubs/netns.sh ctl LINE                one line to the stand-in's control port (list | stop|start|reboot <i|ip>)
#
# N APs (default 2), then M SDE controllers (default 1: 10.77.0.4 beside the 2 APs).
# cc: v0 10.77.0.1/24. aps: v1 10.77.0.2/24, 10.77.0.3/24, ... (one address per unit). lo up in both, route
# 224.0.0.0/4 on the veth ends, no default route, nothing bridged to the host. Needs root and iproute2.
# Stand-in classpath: $CC_CLASSPATH, else target/classes:$(cat target/classpath.txt) (made by the README's
# build command). Stand-in log: ${APSTANDIN_LOG:-/tmp/apstandin.log}.
set -u

REPO=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
LOG=${APSTANDIN_LOG:-/tmp/apstandin.log}
LOCK=/tmp/cc-netns.lock
PIDFILE=/tmp/apstandin.pid
WORKFILE=/tmp/apstandin.workdir
NET=10.77.0

# The namespace names are fixed, so concurrent callers take turns: run holds the lock until it is done.
lock() {
	exec 9>"$LOCK"
	flock -w "${NETNS_LOCK_WAIT:-1800}" 9 || { echo "netns.sh: namespaces busy (lock $LOCK)" >&2; exit 1; }
}

classpath() {
	if [ -n "${CC_CLASSPATH:-}" ]; then
		echo "$CC_CLASSPATH"
	elif [ -f "$REPO/target/classpath.txt" ]; then
		echo "$REPO/target/classes:$(cat "$REPO/target/classpath.txt")"
	else
		echo "netns.sh: $REPO/target/classpath.txt is missing; run the README's build command first" >&2
		return 1
	fi
}

stop_standin() {
	if [ -f "$PIDFILE" ]; then
		local pid
		pid=$(cat "$PIDFILE")
		if kill -0 "$pid" 2>/dev/null; then
			kill -TERM "$pid" 2>/dev/null
			for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
			kill -KILL "$pid" 2>/dev/null
		fi
		rm -f "$PIDFILE"
	fi
	if [ -f "$WORKFILE" ]; then
		rm -rf "$(cat "$WORKFILE")"
		rm -f "$WORKFILE"
	fi
}

down() {
	stop_standin
	ip netns del cc 2>/dev/null
	ip netns del aps 2>/dev/null
	return 0
}

make_namespaces() {
	local n=$1 i
	ip netns add cc || return 1
	ip netns add aps || return 1
	ip -n cc link add v0 type veth peer name v1 netns aps || return 1
	ip -n cc addr add $NET.1/24 dev v0
	for i in $(seq 1 "$n"); do
		ip -n aps addr add $NET.$((i + 1))/24 dev v1 || return 1
	done
	ip -n cc link set lo up
	ip -n aps link set lo up
	ip -n cc link set v0 up
	ip -n aps link set v1 up
	ip -n cc route add 224.0.0.0/4 dev v0
	ip -n aps route add 224.0.0.0/4 dev v1
}

start_standin() {
	local n=$1 work cp pid
	work=$(mktemp -d /tmp/apstandin.XXXXXX)
	echo "$work" > "$WORKFILE"
	cp=$(classpath) || return 1
	# working dir: the stand-in writes the program's default data file there (config/)
	(cd "$work" && exec ip netns exec aps java -Djava.net.preferIPv4Stack=true -Djava.awt.headless=true \
		-cp "$cp" apstandin.ApStandIn --aps "$n" --sde "$sdes" ${APSTANDIN_ARGS:-}) > "$LOG" 2>&1 9>&- &
	pid=$!
	echo "$pid" > "$PIDFILE"
	for _ in $(seq 600); do
		grep -q "APSTANDIN READY" "$LOG" 2>/dev/null && return 0
		kill -0 "$pid" 2>/dev/null || { echo "netns.sh: stand-in exited, see $LOG" >&2; tail -20 "$LOG" >&2; return 1; }
		sleep 0.1
	done
	echo "netns.sh: stand-in not ready after 60 s, see $LOG" >&2
	return 1
}

up() {
	local n=$1
	down
	make_namespaces "$((n + sdes))" || { echo "netns.sh: could not make the namespaces" >&2; down; return 1; }
	start_standin "$n" || { down; return 1; }
	echo "netns.sh: namespaces cc/aps up, $n stand-in APs ($NET.2..$NET.$((n + 1))), $sdes SDE, log $LOG"
}

aps=2
sdes=1
cmd=${1:-}
[ $# -gt 0 ] && shift
while [ "${1:-}" = "--aps" ] || [ "${1:-}" = "--sde" ]; do
	[ "$1" = "--aps" ] && aps=$2 || sdes=$2
	shift 2
done

case "$cmd" in
up)
	lock
	up "$aps"
	;;
down)
	lock
	down
	;;
ctl)
	ip netns exec cc bash -c 'exec 3<>/dev/tcp/'$NET'.2/12899 && echo "$*" >&3 && cat <&3' ctl "$@"
	;;
run)
	[ "${1:-}" = "--" ] && shift
	[ $# -gt 0 ] || { echo "usage: $0 run [--aps N] [--sde M] -- CMD..." >&2; exit 2; }
	lock
	trap 'down' EXIT
	trap 'exit 130' INT
	trap 'exit 143' TERM
	up "$aps" || exit 1
	ip netns exec cc env CC_NETNS=1 "$@" 9>&-
	rc=$?
	exit $rc
	;;
*)
	echo "usage: $0 up [--aps N] [--sde M] | down | run [--aps N] [--sde M] -- CMD... | ctl LINE" >&2
	exit 2
	;;
esac
