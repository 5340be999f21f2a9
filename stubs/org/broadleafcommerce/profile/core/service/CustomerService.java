// Stand-in for Broadleaf Commerce's CustomerService.
package org.broadleafcommerce.profile.core.service;

import io.lanrara.common.jpa.PlatformEntityManager;

import javax.annotation.Resource;

import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.domain.CustomerImpl;
import org.springframework.stereotype.Service;

@Service("blCustomerService")
public class CustomerService {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    public Customer readCustomerById(Long id) {
        Customer customer = em.find(CustomerImpl.class, id);
        // An unknown id gives an empty customer here; Broadleaf gives null.
        return customer == null ? new CustomerImpl() : customer;
    }
}
