/*
 * Customer extension handler that refreshes a customer's accumulated order figures. It reads the
 * customer from the result holder and leaves null-object or inactive customers alone with
 * NOT_HANDLED. Otherwise it stores the customer returned by AccumulatedOrderService back into the
 * holder and reports HANDLED.
 */
package io.lanrara.profile.statistic.service;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.core.statistic.service.AccumulatedOrderService;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.core.order.service.OrderService;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;

@RegisterExtensionHandler(manager = "rcmCustomerExtensionManager", priority = 100)
public class ExtractCustomerAccumulatedOrderExtensionHandler implements CustomerExtensionHandler {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;
    @Resource(name = "rcmAccumulatedOrderService")
    protected AccumulatedOrderService accumulatedOrderService;
    @Resource(name = "blOrderService")
    protected OrderService orderService;

    public ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh) {
        Customer customer = erh.getResult();
        // The holder must already contain a customer object, because its methods are called before
        // any other check.
        if (customer.isNullCustomer() || !customer.isActiveUser()) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        // The instance returned by the service is written back, so the caller reads that object
        // from the holder rather than the original one.
        customer = accumulatedOrderService.calculateAccumulatedOrders(customer, false);
        erh.setResult(customer);
        return ExtensionResultStatusType.HANDLED;
    }
}
