/*
 * Reads reward templates of one type through JPQL on the shared entity manager, optionally
 * narrowed to one customer rank.
 */
package io.lanrara.crm.rewardtemplate.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.crm.rewardtemplate.domain.RewardTemplate;
import io.lanrara.crm.rewardtemplate.service.type.RewardTemplateType;

import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository("rcmRewardTemplateDao")
public class RewardTemplateDao {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    public List<RewardTemplate> getRegisteredRewardTemplates(RewardTemplateType type, Long customerRankId) {
        String jpql = "select t from RewardTemplate t where t.type = :type";
        // The clause and its parameter are added under the same test, because binding a parameter
        // the query lacks, or leaving one unbound, fails. A null rank returns templates of every
        // rank.
        if (customerRankId != null) {
            jpql += " and t.customerRankId = :customerRankId";
        }
        TypedQuery<RewardTemplate> query = em.createQuery(jpql, RewardTemplate.class).setParameter("type", type);
        if (customerRankId != null) {
            query.setParameter("customerRankId", customerRankId);
        }
        return query.getResultList();
    }
}
