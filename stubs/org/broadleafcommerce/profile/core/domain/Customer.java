// Stand-in for Broadleaf Commerce's Customer.
package org.broadleafcommerce.profile.core.domain;

import java.math.BigDecimal;

public interface Customer {

    Long getId();

    boolean isNullCustomer();

    boolean isActiveUser();

    Long getAccumulatedOrderCount();

    void setAccumulatedOrderCount(Long accumulatedOrderCount);

    BigDecimal getAccumulatedOrderAmount();

    void setAccumulatedOrderAmount(BigDecimal accumulatedOrderAmount);
}
