// Stand-in for Broadleaf Commerce's ExtensionManager.
package org.broadleafcommerce.common.extension;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ReflectionUtils;

public class ExtensionManager<T extends ExtensionHandler> {
    /**
     * Handlers stay in insertion order here, while the library's manager sorts its handlers by
     * priority.
     */
    protected List<T> handlers = new ArrayList<>();
    protected T proxy;

    @SuppressWarnings("unchecked")
    public ExtensionManager(Class<T> handlerType) {
        proxy = (T) Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] {handlerType}, (p, method, args) -> invoke(method, args));
    }

    public T getProxy() {
        return proxy;
    }

    /**
     * Returns the stored list unsorted, whereas the library's getHandlers first sorts handlers by
     * priority.
     */
    public List<T> getHandlers() {
        return handlers;
    }

    public boolean continueOnHandled() {
        return false;
    }

    protected ExtensionResultStatusType invoke(Method method, Object[] args) {
        boolean handled = false;
        for (T handler : handlers) {
            if (!handler.isEnabled()) {
                continue;
            }
            ExtensionResultStatusType status = (ExtensionResultStatusType) ReflectionUtils.invokeMethod(method, handler, args);
            if (status != ExtensionResultStatusType.NOT_HANDLED) {
                handled = true;
                if (status == ExtensionResultStatusType.HANDLED && !continueOnHandled()) {
                    break;
                }
            }
        }
        return handled ? ExtensionResultStatusType.HANDLED : ExtensionResultStatusType.NOT_HANDLED;
    }
}
