/*
 * Command-line run of the migration and accumulated-order extension points. Each argument is
 * parsed as a customer id, and the migration handlers' three phases run over all the ids. Then
 * each customer is read, and its accumulated orders are calculated and printed.
 */
package io.lanrara.example;

import io.lanrara.common.config.PlatformConfiguration;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.migration.extension.CustomerMigrationServiceExtensionHandler;
import io.lanrara.profile.core.service.migration.extension.CustomerMigrationServiceExtensionManager;

import java.util.ArrayList;
import java.util.List;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PlatformExample {

    public static void main(String[] args) {
        List<Long> ids = new ArrayList<>();
        for (String arg : args) {
            // A non-numeric argument throws NumberFormatException before any context starts.
            ids.add(Long.valueOf(arg));
        }
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(PlatformConfiguration.class)) {
            CustomerMigrationServiceExtensionHandler migration = context.getBean(CustomerMigrationServiceExtensionManager.class).getProxy();
            // The phases run in this order. Each print shows the combined status returned by the
            // manager's proxy.
            System.out.println("prepare: " + migration.prepareAdjustments());
            System.out.println("process: " + migration.processAdjustments(ids, new ExtensionResultHolder<>()));
            System.out.println("post: " + migration.processPostAdjustments(ids, new ExtensionResultHolder<>()));

            CustomerExtensionHandler customers = context.getBean(CustomerExtensionManager.class).getProxy();
            for (Long id : ids) {
                ExtensionResultHolder<Customer> holder = new ExtensionResultHolder<>();
                // The handler may swap in the merged customer, so the printout reads from the
                // holder rather than from the customer read here.
                holder.setResult(context.getBean(CustomerService.class).readCustomerById(id));
                System.out.println("customer " + id + ": " + customers.calculateAccumulatedOrder(holder) + ", orders "
                        + holder.getResult().getAccumulatedOrderCount() + ", amount " + holder.getResult().getAccumulatedOrderAmount());
            }
        }
    }
}
