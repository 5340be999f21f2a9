/*
 * Spring service that dispatches calls on CustomerMigrationServiceExtensionHandler to the handlers
 * registered under this bean name.
 */
package io.lanrara.profile.core.service.migration.extension;

import org.broadleafcommerce.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerMigrationServiceExtensionManager")
public class CustomerMigrationServiceExtensionManager extends ExtensionManager<CustomerMigrationServiceExtensionHandler> {

    public CustomerMigrationServiceExtensionManager() {
        super(CustomerMigrationServiceExtensionHandler.class);
    }

    /**
     * Returning true keeps dispatching to later handlers even after one reports the call as
     * handled.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
