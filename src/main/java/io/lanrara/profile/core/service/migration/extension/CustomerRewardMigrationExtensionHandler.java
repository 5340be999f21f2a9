/*
 * Migration handler whose preparation hook wipes reward state before migrating. It deletes queued
 * rewards derived from reward templates or customer ranks, archives customer offers never used on
 * an order, and clears the history of every registered customer rank reward template. Each SQL
 * step runs in its own new transaction, committed on success and rolled back then rethrown on
 * failure, so each commits independently of the caller and of the other. The per-batch hooks do
 * nothing and report NOT_HANDLED. A configuration property, true by default, enables it.
 */
package io.lanrara.profile.core.service.migration.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.crm.rank.service.CustomerRankService;
import io.lanrara.crm.rewardtemplate.dao.RewardTemplateDao;
import io.lanrara.crm.rewardtemplate.domain.RewardTemplate;
import io.lanrara.crm.rewardtemplate.service.RewardTemplateService;
import io.lanrara.crm.rewardtemplate.service.type.RewardTemplateType;
import io.lanrara.profile.core.service.migration.dto.MigrationResultContext;

import java.util.List;

import javax.annotation.Resource;
import javax.persistence.Query;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.util.TransactionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Integer.MIN_VALUE is the lowest possible int priority, below the rank handler's 100.
 */
@RegisterExtensionHandler(manager = "rcmCustomerMigrationServiceExtensionManager", priority = Integer.MIN_VALUE)
public class CustomerRewardMigrationExtensionHandler implements CustomerMigrationServiceExtensionHandler {

    private static final Logger log = LoggerFactory.getLogger(CustomerRewardMigrationExtensionHandler.class);

    @Value("${platform.config.migration.customer.reward:true}")
    protected boolean useCustomerReward;

    @Resource(name = "rcmRewardTemplateService")
    protected RewardTemplateService rewardTemplateService;

    @Resource(name = "rcmRewardTemplateDao")
    protected RewardTemplateDao rewardTemplateDao;

    @Resource(name = "rcmCustomerRankService")
    protected CustomerRankService customerRankService;

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Override
    public ExtensionResultStatusType prepareAdjustments() {
        // A step that throws stops the ones after it. Steps already finished stay committed,
        // because each ran in its own transaction.
        removeAllRewardQueue();
        removeAllCustomerOffers();
        removeAllRewardTemplateResults();
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType processAdjustments(List<Long> targetIds, ExtensionResultHolder<MigrationResultContext> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType processPostAdjustments(List<Long> sublist, ExtensionResultHolder<MigrationResultContext> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return useCustomerReward;
    }

    private void removeAllRewardQueue() {
        log.warn("REMOVE ALL REWARD_QUEUE DATA");
        // PROPAGATION_REQUIRES_NEW suspends any surrounding transaction, so this delete commits or
        // rolls back on its own.
        TransactionStatus status = TransactionUtils.createTransaction("removeAllRewardQueue", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
        // Only rows with one of the two listed reward_derived_type values are removed; queue rows
        // of any other derived type stay.
        String sql = "delete from t_reward_queue where reward_derived_type = 'REWARD_TEMPLATE' or reward_derived_type = 'CUSTOMER_RANK' ";
        Query query = em.createNativeQuery(sql);
        try {
            query.executeUpdate();
        } catch (RuntimeException e) {
            // The true flag rolls back the new transaction before the original exception is
            // rethrown to the caller.
            TransactionUtils.finalizeTransaction(status, transactionManager, true);
            throw e;
        }
        // The false flag commits the delete.
        TransactionUtils.finalizeTransaction(status, transactionManager, false);
    }

    private void removeAllCustomerOffers() {
        TransactionStatus status = TransactionUtils.createTransaction("removeAllCustomerOffers", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
        // Offers are flagged archived rather than deleted. Any offer whose id appears as
        // USED_CUSTOMER_OFFER_ID in t_order_offer_info is left unchanged, which keeps offers
        // already spent on orders.
        String sql = "update t_customer_offer_xref set is_archived = true where  customer_offer_id not in (select distinct(USED_CUSTOMER_OFFER_ID) from t_order_offer_info)";
        Query query = em.createNativeQuery(sql);
        try {
            query.executeUpdate();
        } catch (RuntimeException e) {
            TransactionUtils.finalizeTransaction(status, transactionManager, true);
            throw e;
        }
        TransactionUtils.finalizeTransaction(status, transactionManager, false);
    }

    private void removeAllRewardTemplateResults() {
        // Loads the registered CUSTOMER_RANK templates. Unlike the SQL steps, this part opens no
        // transaction of its own here.
        List<RewardTemplate> templates = rewardTemplateDao.getRegisteredRewardTemplates(RewardTemplateType.CUSTOMER_RANK, null);
        int loopCount = 0;
        for (RewardTemplate template : templates) {
            // The history collection is emptied in place on the loaded entity, and the following
            // save persists that emptied state.
            template.getRewardTemplateHistories().clear();
            // The second argument is true only for the last template. With three templates,
            // loopCount goes 1, 2, 3, and only the third save passes true. An empty list skips the
            // loop, so no save runs.
            rewardTemplateService.save(template, ++loopCount == templates.size());
        }
    }
}
