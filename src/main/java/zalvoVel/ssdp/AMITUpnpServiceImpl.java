package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPoint;
import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPointImpl;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.registry.RegistryImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/**
 * The discovery service: AMIT configuration, protocols and router, a registry with expiry and a
 * control point. The sockets open in the constructor.
 */
public class AMITUpnpServiceImpl implements UpnpService {

	protected final UpnpServiceConfiguration configuration;
	protected final ProtocolFactory protocolFactory;
	protected final Registry registry;
	protected final AMITRouterImpl router;
	protected final ControlPoint controlPoint;

	public AMITUpnpServiceImpl() {
		configuration = new AMITDefaultUpnpServiceConfiguration();
		protocolFactory = new AMITProtocolFactoryImpl(this);
		registry = new RegistryImpl(this);
		router = new AMITRouterImpl(configuration, protocolFactory, this);
		controlPoint = new ControlPointImpl(this);
	}

	public UpnpServiceConfiguration getConfiguration() {
		return configuration;
	}

	public ControlPoint getControlPoint() {
		return controlPoint;
	}

	public ProtocolFactory getProtocolFactory() {
		return protocolFactory;
	}

	public Registry getRegistry() {
		return registry;
	}

	public Router getRouter() {
		return router;
	}

	/**
	 * Stops the registry, closes the sockets and ends the worker threads.
	 */
	public void shutdown() {
		registry.shutdown();
		router.shutdown();
		configuration.shutdown();
	}
}
