// Stand-in for Broadleaf Commerce's OrderService.
package org.broadleafcommerce.core.order.service;

import org.springframework.stereotype.Service;

@Service("blOrderService")
public class OrderService {
}
