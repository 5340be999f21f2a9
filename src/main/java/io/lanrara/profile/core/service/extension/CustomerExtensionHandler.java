/*
 * Extension point for accumulated-order calculation: a handler gets the customer in the holder and
 * may replace it with an updated one.
 */
package io.lanrara.profile.core.service.extension;

import org.broadleafcommerce.common.extension.ExtensionHandler;
import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.profile.core.domain.Customer;

public interface CustomerExtensionHandler extends ExtensionHandler {
    public ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh);
}
