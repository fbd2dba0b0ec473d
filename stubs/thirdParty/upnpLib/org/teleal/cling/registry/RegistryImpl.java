/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the registry: discovered devices by UDN, listener events in order on one thread, and the max-age expiry with its probes.
 */
package thirdParty.upnpLib.org.teleal.cling.registry;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/**
 * A device whose max-age runs out is probed PROBES times, PROBE_INTERVAL_MILLIS apart, with an HTTP GET of its
 * descriptor URL; each probe is announced by remoteDeviceRetry(remaining) with remaining PROBES-1 .. 0. A probe that
 * answers, or a new announcement, renews the device; when the last probe fails the device is removed.
 * Local devices are never registered: nothing in this program offers one.
 */
public class RegistryImpl implements Registry {
    private static final Logger log = Logger.getLogger(RegistryImpl.class.getName());

    static final int PROBES = 3;
    static final long PROBE_INTERVAL_MILLIS = 5000;

    private static class Item {
        final RemoteDevice device;
        Integer maxAgeSeconds;
        long expiresAt;
        /** Probes left; -1 while the device is not overdue. */
        int remaining = -1;
        boolean probing;

        Item(RemoteDevice device, Integer maxAgeSeconds) {
            this.device = device;
            renew(maxAgeSeconds);
        }

        void renew(Integer maxAgeSeconds) {
            this.maxAgeSeconds = maxAgeSeconds;
            expiresAt = maxAgeSeconds == null ? Long.MAX_VALUE : System.currentTimeMillis() + maxAgeSeconds * 1000L;
            remaining = -1;
        }
    }

    private final UpnpService upnpService;
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final Map<UDN, Item> remoteDevices = new LinkedHashMap<UDN, Item>();
    private final ExecutorService listenerExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "SSDP registry events"));
    private final ScheduledExecutorService maintenance = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "SSDP registry expiry"));
    private volatile boolean shutdown;

    public RegistryImpl(UpnpService upnpService) {
        this.upnpService = upnpService;
        maintenance.scheduleWithFixedDelay(this::maintain, 1, 1, TimeUnit.SECONDS);
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public boolean notifyDiscoveryStart(RemoteDevice device) {
        if (getRemoteDevice(device.getIdentity().getUdn(), true) != null) {
            return false;
        }
        notifyListeners(l -> l.remoteDeviceDiscoveryStarted(this, device));
        return true;
    }

    public void notifyDiscoveryFailure(RemoteDevice device, Exception ex) {
        notifyListeners(l -> l.remoteDeviceDiscoveryFailed(this, device, ex));
    }

    public synchronized void addDevice(RemoteDevice device) throws RegistrationException {
        if (shutdown) {
            throw new RegistrationException("Registry is shut down, not adding " + device);
        }
        if (update(device.getIdentity())) {
            return;
        }
        remoteDevices.put(device.getIdentity().getUdn(), new Item(device, device.getIdentity().getMaxAgeSeconds()));
        notifyListeners(l -> l.remoteDeviceAdded(this, device));
    }

    public synchronized boolean update(RemoteDeviceIdentity announced) {
        Item item = remoteDevices.get(announced.getUdn());
        if (item == null) {
            return false;
        }
        item.device.getIdentity().update(announced);
        item.renew(announced.getMaxAgeSeconds());
        notifyListeners(l -> l.remoteDeviceUpdated(this, item.device));
        return true;
    }

    public synchronized boolean removeDevice(UDN udn) {
        Item item = remoteDevices.remove(udn);
        if (item == null) {
            return false;
        }
        notifyListeners(l -> l.remoteDeviceRemoved(this, item.device));
        return true;
    }

    /**
     * Does nothing in this stub, whereas Cling's registry removes each registered local device and
     * tells the listeners through localDeviceRemoved.
     */
    public void removeAllLocalDevices() {
    }

    public synchronized void removeAllRemoteDevices() {
        for (UDN udn : new ArrayList<UDN>(remoteDevices.keySet())) {
            removeDevice(udn);
        }
    }

    public LocalDevice getLocalDevice(UDN udn, boolean rootOnly) {
        // Always null in this stub, whereas Cling's registry returns the local device registered
        // under that UDN, or, with rootOnly false, also a matching embedded device.
        return null;
    }

    public synchronized RemoteDevice getRemoteDevice(UDN udn, boolean rootOnly) {
        Item item = remoteDevices.get(udn);
        if (item != null) {
            return item.device;
        }
        if (!rootOnly) {
            for (Item root : remoteDevices.values()) {
                for (RemoteDevice embedded : root.device.findEmbeddedDevices()) {
                    if (embedded.getIdentity().getUdn().equals(udn)) {
                        return embedded;
                    }
                }
            }
        }
        return null;
    }

    public Collection<LocalDevice> getLocalDevices() {
        // Always empty in this stub, whereas Cling's registry returns the local devices registered
        // with it.
        return Collections.emptyList();
    }

    public synchronized Collection<Device> getDevices() {
        List<Device> devices = new ArrayList<Device>();
        for (Item item : remoteDevices.values()) {
            devices.add(item.device);
        }
        return devices;
    }

    public void shutdown() {
        shutdown = true;
        maintenance.shutdownNow();
        listenerExecutor.shutdown();
    }

    private void notifyListeners(Consumer<RegistryListener> event) {
        if (shutdown) {
            return;
        }
        for (RegistryListener listener : listeners) {
            try {
                listenerExecutor.execute(() -> {
                    if (shutdown) {
                        return;
                    }
                    try {
                        event.accept(listener);
                    } catch (RuntimeException ex) {
                        log.log(Level.WARNING, "Registry listener failed", ex);
                    }
                });
            } catch (RejectedExecutionException ex) {
                return;
            }
        }
    }

    /**
     * Once a second: overdue devices are probed, or removed after their last probe.
     */
    private void maintain() {
        List<Item> toProbe = new ArrayList<Item>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Iterator<Item> it = remoteDevices.values().iterator(); it.hasNext();) {
                Item item = it.next();
                if (item.expiresAt > now || item.probing) {
                    continue;
                }
                if (item.remaining == 0) {
                    it.remove();
                    notifyListeners(l -> l.remoteDeviceRemoved(this, item.device));
                    continue;
                }
                item.remaining = (item.remaining < 0 ? PROBES : item.remaining) - 1;
                item.expiresAt = now + PROBE_INTERVAL_MILLIS;
                item.probing = true;
                int remaining = item.remaining;
                notifyListeners(l -> l.remoteDeviceRetry(remaining, item.device));
                toProbe.add(item);
            }
        }
        for (Item item : toProbe) {
            try {
                upnpService.getConfiguration().getAsyncProtocolExecutor().execute(() -> probe(item));
            } catch (RejectedExecutionException ex) {
                synchronized (this) {
                    item.probing = false;
                }
            }
        }
    }

    private void probe(Item item) {
        StreamResponseMessage response = null;
        try {
            Router router = upnpService.getRouter();
            URL url = item.device.getIdentity().getDescriptorURL();
            if (router != null && url != null) {
                response = router.send(new StreamRequestMessage(UpnpRequest.Method.GET, url));
            }
        } finally {
            synchronized (this) {
                item.probing = false;
                if (response != null && !response.getOperation().isFailed() && remoteDevices.get(item.device.getIdentity().getUdn()) == item) {
                    item.renew(item.maxAgeSeconds);
                    notifyListeners(l -> l.remoteDeviceUpdated(this, item.device));
                }
            }
        }
    }
}
