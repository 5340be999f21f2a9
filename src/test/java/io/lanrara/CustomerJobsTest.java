/*
 * Integration tests of the migration and accumulated-order extension points against the in-memory
 * database. One static context serves most tests, rows.sql runs before each test, and results are
 * checked through single-column SQL read back as strings.
 */
package io.lanrara;

import static org.broadleafcommerce.common.extension.ExtensionResultStatusType.HANDLED;
import static org.broadleafcommerce.common.extension.ExtensionResultStatusType.NOT_HANDLED;
import static org.junit.Assert.assertEquals;

import io.lanrara.common.config.PlatformConfiguration;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.migration.dto.MigrationResultContext;
import io.lanrara.profile.core.service.migration.extension.CustomerMigrationServiceExtensionManager;
import io.lanrara.profile.core.service.migration.extension.CustomerRewardMigrationExtensionHandler;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class CustomerJobsTest {

    /**
     * Static, so the tests share one context and its database; with the default URL, the database
     * outlives any one context.
     */
    static AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(PlatformConfiguration.class);
    CustomerMigrationServiceExtensionManager migration = context.getBean(CustomerMigrationServiceExtensionManager.class);
    List<Long> ids = Arrays.asList(1L, 2L);

    @Before
    public void loadRows() {
        // Runs rows.sql before every test, and the expected values below depend on its rows.
        new ResourceDatabasePopulator(new ClassPathResource("rows.sql")).execute(context.getBean(DataSource.class));
    }

    String column(String sql) {
        // The query must return one column. The result prints as a list, for example [1, 2, 3].
        return new JdbcTemplate(context.getBean(DataSource.class)).queryForList(sql, Object.class).toString();
    }

    @Test
    public void prepareRunsTheRewardHandlerFirstAndCleansOnlyRewardData() {
        // Handlers are sorted by ascending priority, so the reward handler must have the lowest
        // value.
        assertEquals(CustomerRewardMigrationExtensionHandler.class, migration.getHandlers().get(0).getClass());
        assertEquals(HANDLED, migration.getProxy().prepareAdjustments());
        assertEquals("[POINT] [1] [3]", column("select reward_derived_type from t_reward_queue") + " "
                + column("select customer_offer_id from t_customer_offer_xref where is_archived") + " "
                + column("select reward_template_id from t_reward_template_history"));
    }

    @Test
    public void processRemovesTheGivenCustomersRanksAndPostIsHandledByNone() {
        // A null holder is passed. Only the ranks of customers 1 and 2 are deleted, leaving 3.
        assertEquals(HANDLED, migration.getProxy().processAdjustments(ids, null));
        assertEquals("[3]", column("select customer_id from t_customer_rank"));
        // NOT_HANDLED means no enabled handler returned anything but NOT_HANDLED for this phase.
        assertEquals(NOT_HANDLED, migration.getProxy().processPostAdjustments(ids, null));
    }

    @Test
    public void aSwitchedOffHandlerIsSkipped() {
        // Set only around the new context, which reads it from system properties as it starts.
        // Clearing it in finally keeps it out of later contexts.
        System.setProperty("platform.config.migration.customer.rank", "false");
        try (AnnotationConfigApplicationContext switched = new AnnotationConfigApplicationContext(PlatformConfiguration.class)) {
            assertEquals(NOT_HANDLED, switched.getBean(CustomerMigrationServiceExtensionManager.class).getProxy().processAdjustments(ids, null));
        } finally {
            System.clearProperty("platform.config.migration.customer.rank");
        }
        // Checked through the shared context, which uses the same in-memory database name, so no
        // rank row was deleted.
        assertEquals("[1, 2, 3]", column("select customer_id from t_customer_rank order by customer_id"));
    }

    @Test
    public void resultsAreGroupedByCustomerAndTheLatestCallPerKeyWins() {
        MigrationResultContext results = new MigrationResultContext();
        results.addResult(1L, "rank", "old", "FAILED");
        results.addResult(1L, "reward", "r", "OK");
        // The same customer and key again. The expectations show the old entry dropped and the new
        // one appended, so customer 1 ends with [reward r, rank new].
        results.addResult(1L, "rank", "new", "OK");
        results.addResult(2L, "rank", "b", "OK");
        assertEquals(false, results.isEmpty());
        assertEquals(2, results.getResults().size());
        assertEquals(2, results.getResults().get(1L).getData().size());
        assertEquals("new", results.getResults().get(1L).getData().get(1).getMigrationData());
    }

    @Test
    public void accumulatedOrdersAreStoredForStoredActiveCustomersOnly() {
        CustomerExtensionHandler proxy = context.getBean(CustomerExtensionManager.class).getProxy();
        ExtensionResultHolder<Customer> holder = new ExtensionResultHolder<>();
        // Customer 1 comes last so that the holder keeps its result for the checks after the loop.
        for (Long id : Arrays.asList(2L, 99L, 1L)) {
            Customer customer = context.getBean(CustomerService.class).readCustomerById(id);
            holder.setResult(customer);
            // id == 1 unboxes the Long and compares values; only customer 1 is expected HANDLED.
            assertEquals(id == 1 ? HANDLED : NOT_HANDLED, proxy.calculateAccumulatedOrder(holder));
            // A handled customer is replaced in the holder by the merged instance, while unhandled
            // ones leave the same object.
            assertEquals(id == 1, customer != holder.getResult());
        }
        assertEquals("2 30.50", holder.getResult().getAccumulatedOrderCount() + " " + holder.getResult().getAccumulatedOrderAmount());
        assertEquals("[1 2 30.50]", column("select customer_id || ' ' || accumulated_order_count || ' ' || accumulated_order_amount"
                + " from blc_customer where accumulated_order_count is not null"));
    }
}
