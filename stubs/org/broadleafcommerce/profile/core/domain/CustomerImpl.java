// Stand-in for Broadleaf Commerce's CustomerImpl.
package org.broadleafcommerce.profile.core.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "blc_customer")
public class CustomerImpl implements Customer {

    @Id
    @Column(name = "customer_id")
    protected Long id;

    @Column(name = "deactivated")
    protected boolean deactivated;

    @Column(name = "accumulated_order_count")
    protected Long accumulatedOrderCount;

    @Column(name = "accumulated_order_amount")
    protected BigDecimal accumulatedOrderAmount;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public boolean isNullCustomer() {
        return id == null;
    }

    @Override
    public boolean isActiveUser() {
        return !deactivated;
    }

    @Override
    public Long getAccumulatedOrderCount() {
        return accumulatedOrderCount;
    }

    @Override
    public void setAccumulatedOrderCount(Long accumulatedOrderCount) {
        this.accumulatedOrderCount = accumulatedOrderCount;
    }

    @Override
    public BigDecimal getAccumulatedOrderAmount() {
        return accumulatedOrderAmount;
    }

    @Override
    public void setAccumulatedOrderAmount(BigDecimal accumulatedOrderAmount) {
        this.accumulatedOrderAmount = accumulatedOrderAmount;
    }
}
