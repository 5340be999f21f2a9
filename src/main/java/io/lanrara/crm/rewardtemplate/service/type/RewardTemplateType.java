/*
 * Stored in rows by name, so renaming a constant breaks existing rows.
 */
package io.lanrara.crm.rewardtemplate.service.type;

public enum RewardTemplateType {
    CUSTOMER_RANK
}
