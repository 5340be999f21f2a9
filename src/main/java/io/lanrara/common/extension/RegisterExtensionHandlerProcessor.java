/*
 * Hooks into bean creation. Once a bean whose class carries @RegisterExtensionHandler is
 * initialised, it is added to the handler list of the ExtensionManager bean named in the
 * annotation, and that list is re-sorted by annotation priority.
 */
package io.lanrara.common.extension;

import java.util.Comparator;
import java.util.List;

import org.broadleafcommerce.common.extension.ExtensionHandler;
import org.broadleafcommerce.common.extension.ExtensionManager;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class RegisterExtensionHandlerProcessor implements BeanPostProcessor {

    protected BeanFactory beanFactory;

    public RegisterExtensionHandlerProcessor(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object postProcessAfterInitialization(Object bean, String beanName) {
        RegisterExtensionHandler registration = findRegistration(bean);
        if (registration != null) {
            // Looking the manager up by name creates it if it is not yet built. The lookup needs
            // getHandlers() to return the manager's own mutable list.
            List<ExtensionHandler> handlers = beanFactory.getBean(registration.manager(), ExtensionManager.class).getHandlers();
            handlers.add((ExtensionHandler) bean);
            // A stable ascending sort, re-run on every add, so priorities 20 then 10 give [10,
            // 20]. Every listed handler must carry the annotation.
            handlers.sort(Comparator.comparingInt(handler -> findRegistration(handler).priority()));
        }
        return bean;
    }

    protected RegisterExtensionHandler findRegistration(Object bean) {
        return AnnotationUtils.findAnnotation(bean.getClass(), RegisterExtensionHandler.class);
    }
}
