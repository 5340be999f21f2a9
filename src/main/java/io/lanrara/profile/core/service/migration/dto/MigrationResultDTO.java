/*
 * Holds the migration outcomes for one customer as a list of key, data and result entries. Entries
 * are unique by key, and addResult returns this so a new instance can be created and filled in one
 * expression.
 */
package io.lanrara.profile.core.service.migration.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MigrationResultDTO implements Serializable {
    protected Long customerId;
    protected List<MigrationResultDataDTO> data = new ArrayList<>();

    MigrationResultDTO(Long customerId) {
        this.customerId = customerId;
    }

    MigrationResultDTO addResult(String migrationKey, String migrationData, String migrationResult) {
        MigrationResultDataDTO dto = new MigrationResultDataDTO(migrationKey, migrationData, migrationResult);
        // contains and remove use MigrationResultDataDTO.equals, which compares only the key. A
        // second result under an existing key therefore drops the old entry and appends the new
        // one at the end of the list.
        if (this.data.contains(dto)) {
            this.data.remove(dto);
        }
        this.data.add(dto);
        return this;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public List<MigrationResultDataDTO> getData() {
        return data;
    }
}
