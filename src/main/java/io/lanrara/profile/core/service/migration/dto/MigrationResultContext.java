/*
 * Collects migration outcomes per customer id. addResult puts each key, data and result triple
 * under one MigrationResultDTO per customer, creating it on first use. getResults returns the live
 * map, so callers see and can change the same entries.
 */
package io.lanrara.profile.core.service.migration.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class MigrationResultContext implements Serializable {
    protected Map<Long, MigrationResultDTO> results = new HashMap<>();

    public boolean isEmpty() {
        return MapUtils.isEmpty(results);
    }

    public void addResult(Long customerId, String migrationKey, String migrationData, String migrationResult) {
        // An existing customer's entry is reused, so a new result adds to or replaces within that
        // customer's list instead of discarding earlier results.
        if (results.containsKey(customerId)) {
            results.get(customerId).addResult(migrationKey, migrationData, migrationResult);
        } else {
            results.put(customerId, new MigrationResultDTO(customerId).addResult(migrationKey, migrationData, migrationResult));
        }
    }

    public Map<Long, MigrationResultDTO> getResults() {
        return results;
    }
}
