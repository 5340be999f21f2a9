// Stand-in for Broadleaf Commerce's TransactionUtils.
package org.broadleafcommerce.common.util;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class TransactionUtils {

    public static TransactionStatus createTransaction(String name, int propagationBehavior, PlatformTransactionManager transactionManager) {
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagationBehavior);
        definition.setName(name);
        return transactionManager.getTransaction(definition);
    }

    /**
     * The library version also rolls back rollback-only statuses, but this one commits whenever
     * isError is false.
     */
    public static void finalizeTransaction(TransactionStatus status, PlatformTransactionManager transactionManager, boolean isError) {
        if (isError) {
            transactionManager.rollback(status);
        } else {
            transactionManager.commit(status);
        }
    }
}
