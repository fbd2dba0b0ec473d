/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): reads the state variables of a UDA 1.0 service descriptor (SCPD) with DOM.
 */
package thirdParty.upnpLib.org.teleal.cling.binding.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteService;
import thirdParty.upnpLib.org.teleal.cling.model.meta.StateVariable;

public class UDA10ServiceDescriptorBinderImpl {

    /**
     * A new service: the undescribed one with the state variables of its descriptor.
     *
     * @throws DescriptorBindingException for XML that is no service descriptor
     * @throws ValidationException for a state variable without name
     */
    public RemoteService describe(RemoteService undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException {
        Element root = UDA10Documents.parse(descriptorXml);
        if (!"scpd".equals(UDA10Documents.name(root))) {
            throw new DescriptorBindingException("Root element is not <scpd>: " + UDA10Documents.name(root));
        }
        List<StateVariable> variables = new ArrayList<StateVariable>();
        for (Element variable : UDA10Documents.children(UDA10Documents.child(root, "serviceStateTable"), "stateVariable")) {
            String name = UDA10Documents.text(variable, "name");
            if (name == null) {
                List<ValidationError> errors = new ArrayList<ValidationError>();
                errors.add(new ValidationError(StateVariable.class, "name", "State variable without name"));
                throw new ValidationException("Invalid service descriptor", errors);
            }
            variables.add(new StateVariable(name));
        }
        return new RemoteService(undescribedService.getServiceType(), undescribedService.getServiceId(),
                undescribedService.getDescriptorURL(), variables.toArray(new StateVariable[0]));
    }
}
