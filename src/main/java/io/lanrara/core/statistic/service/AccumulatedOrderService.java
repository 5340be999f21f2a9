/*
 * Stores a customer's count and total of SUBMITTED orders on the customer, inside an
 * rcmTransactionManager transaction.
 */
package io.lanrara.core.statistic.service;

import io.lanrara.common.jpa.PlatformEntityManager;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.broadleafcommerce.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmAccumulatedOrderService")
public class AccumulatedOrderService {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Transactional("rcmTransactionManager")
    public Customer calculateAccumulatedOrders(Customer customer, boolean flush) {
        // Returns one aggregate row. Because of coalesce, a customer with no submitted orders gets
        // 0 and 0, not null; the amount must come back as a BigDecimal.
        Object[] row = (Object[]) em.createNativeQuery("select count(*), coalesce(sum(order_total), 0) from blc_order where customer_id = :customerId and order_status = :status")
                .setParameter("customerId", customer.getId())
                .setParameter("status", "SUBMITTED")
                .getSingleResult();
        customer.setAccumulatedOrderCount(((Number) row[0]).longValue());
        customer.setAccumulatedOrderAmount((BigDecimal) row[1]);
        // merge may return a different, managed instance, and that is the one returned. The flush
        // flag only sends the update before commit.
        customer = em.merge(customer);
        if (flush) {
            em.flush();
        }
        return customer;
    }
}
