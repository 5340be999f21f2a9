/*
 * Saves a reward template by merging it under rcmTransactionManager, with an optional immediate
 * flush.
 */
package io.lanrara.crm.rewardtemplate.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.crm.rewardtemplate.domain.RewardTemplate;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmRewardTemplateService")
public class RewardTemplateService {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Transactional("rcmTransactionManager")
    public RewardTemplate save(RewardTemplate template, boolean flush) {
        // Merge returns the managed copy, which may differ from the argument, so callers should
        // keep the returned one.
        template = em.merge(template);
        if (flush) {
            em.flush();
        }
        return template;
    }
}
