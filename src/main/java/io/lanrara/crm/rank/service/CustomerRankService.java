/*
 * Deletes the rank rows of the given customers in one native statement, under
 * rcmTransactionManager.
 */
package io.lanrara.crm.rank.service;

import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomerRankService")
public class CustomerRankService {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Transactional("rcmTransactionManager")
    public void deleteCustomerRankOnCustomers(List<Long> customerIds) {
        // Hibernate expands the list into one bind parameter per id, so other customers' ranks
        // stay.
        em.createNativeQuery("delete from t_customer_rank where customer_id in (:customerIds)")
                .setParameter("customerIds", customerIds)
                .executeUpdate();
    }
}
