/*
 * Maps a reward template row; the customer ids of its history live in a separate collection table
 * keyed by template id.
 */
package io.lanrara.crm.rewardtemplate.domain;

import io.lanrara.crm.rewardtemplate.service.type.RewardTemplateType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "t_reward_template")
public class RewardTemplate {

    /**
     * No generated value: the id comes from the row or must be set before saving.
     */
    @Id
    @Column(name = "reward_template_id")
    protected Long id;

    /**
     * Stored as the constant's name, such as CUSTOMER_RANK.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "reward_template_type")
    protected RewardTemplateType type;

    @Column(name = "customer_rank_id")
    protected Long customerRankId;

    // Customer ids, fetched eagerly because callers clear them outside a transaction.
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "t_reward_template_history", joinColumns = @JoinColumn(name = "reward_template_id"))
    @Column(name = "customer_id")
    protected List<Long> rewardTemplateHistories = new ArrayList<>();

    /**
     * Returns the live list, so clearing it and then saving the template through merge removes the
     * history rows.
     */
    public List<Long> getRewardTemplateHistories() {
        return rewardTemplateHistories;
    }
}
