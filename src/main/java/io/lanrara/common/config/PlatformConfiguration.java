/*
 * Builds the persistence stack: one data source, loaded from schema.sql when created, feeds a
 * Hibernate entity manager factory that finds entities by scanning the io.lanrara and
 * org.broadleafcommerce packages. That factory backs both the rcmTransactionManager, which
 * services name in @Transactional, and a shared entity manager exposed as PlatformEntityManager,
 * which they inject by the name platformEntityManager.
 */
package io.lanrara.common.config;

import io.lanrara.common.jpa.PlatformEntityManager;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@ComponentScan({"io.lanrara", "org.broadleafcommerce"})
@EnableTransactionManagement
public class PlatformConfiguration {

    @Bean
    public DataSource dataSource(@Value("${platform.datasource.url:jdbc:h2:mem:platform;DB_CLOSE_DELAY=-1}") String url) {
        // DriverManagerDataSource opens a fresh connection on each request, and DB_CLOSE_DELAY=-1
        // keeps the default in-memory H2 database alive between those connections.
        DataSource dataSource = new DriverManagerDataSource(url);
        // Runs once, while the bean is being built, and a failing script stops startup.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
        return dataSource;
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("io.lanrara", "org.broadleafcommerce");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        return factory;
    }

    @Bean
    public JpaTransactionManager rcmTransactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }

    @Bean
    public PlatformEntityManager platformEntityManager(EntityManagerFactory entityManagerFactory) {
        return (PlatformEntityManager) SharedEntityManagerCreator.createSharedEntityManager(entityManagerFactory, null, PlatformEntityManager.class);
    }
}
