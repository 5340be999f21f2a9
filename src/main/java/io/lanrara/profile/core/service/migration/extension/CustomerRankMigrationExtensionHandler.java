/*
 * Migration handler, registered at priority 100, that clears customer rank records for each batch
 * of customer ids given to processAdjustments. The preparation hook does no work and reports
 * HANDLED_CONTINUE, and the post step reports NOT_HANDLED, so rank deletion is its only effect. A
 * configuration property that defaults to true switches it on or off.
 */
package io.lanrara.profile.core.service.migration.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.crm.rank.service.CustomerRankService;
import io.lanrara.crm.rewardtemplate.dao.RewardTemplateDao;
import io.lanrara.crm.rewardtemplate.service.RewardTemplateService;
import io.lanrara.profile.core.service.migration.dto.MigrationResultContext;

import java.util.List;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.PlatformTransactionManager;

@RegisterExtensionHandler(manager = "rcmCustomerMigrationServiceExtensionManager", priority = 100)
public class CustomerRankMigrationExtensionHandler implements CustomerMigrationServiceExtensionHandler {
    private static final Logger log = LoggerFactory.getLogger(CustomerRankMigrationExtensionHandler.class);

    /**
     * Defaults to true when the property is absent. False makes isEnabled return false, so the
     * manager skips this handler.
     */
    @Value("${platform.config.migration.customer.rank:true}")
    protected boolean useMigrationCustomerRank;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Resource(name = "rcmRewardTemplateService")
    protected RewardTemplateService rewardTemplateService;

    @Resource(name = "rcmRewardTemplateDao")
    protected RewardTemplateDao rewardTemplateDao;

    @Resource(name = "rcmCustomerRankService")
    protected CustomerRankService customerRankService;

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public ExtensionResultStatusType prepareAdjustments() {
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType processAdjustments(List<Long> targetIds, ExtensionResultHolder<MigrationResultContext> resultHolder) {
        // Deletes ranks for the whole target list in one service call. The result holder is never
        // written, so this handler records no per-customer outcome.
        customerRankService.deleteCustomerRankOnCustomers(targetIds);
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType processPostAdjustments(List<Long> sublist, ExtensionResultHolder<MigrationResultContext> resultHolder) {
        // Does no work; NOT_HANDLED tells the manager this handler took no part in the post step.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return useMigrationCustomerRank;
    }
}
