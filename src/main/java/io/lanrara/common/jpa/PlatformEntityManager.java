/*
 * The type under which the shared, transaction-bound entity manager proxy is injected.
 */
package io.lanrara.common.jpa;

import javax.persistence.EntityManager;

public interface PlatformEntityManager extends EntityManager {
}
