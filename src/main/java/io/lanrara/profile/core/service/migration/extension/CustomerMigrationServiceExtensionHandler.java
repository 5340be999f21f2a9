/*
 * Defines the hooks a customer migration calls on each registered handler. One hook takes no
 * arguments, and two take a list of customer ids plus a holder whose MigrationResultContext
 * handlers may fill with per-customer outcomes.
 */
package io.lanrara.profile.core.service.migration.extension;

import io.lanrara.profile.core.service.migration.dto.MigrationResultContext;

import java.util.List;

import org.broadleafcommerce.common.extension.ExtensionHandler;
import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;

public interface CustomerMigrationServiceExtensionHandler extends ExtensionHandler {
    public ExtensionResultStatusType prepareAdjustments();

    public ExtensionResultStatusType processAdjustments(List<Long> targetIds, ExtensionResultHolder<MigrationResultContext> resultHolder);

    public ExtensionResultStatusType processPostAdjustments(List<Long> targetIds, ExtensionResultHolder<MigrationResultContext> resultHolder);
}
