/*
 * Checks that TimerMetricAspect, woven into a Spring AOP proxy, times only annotated methods and
 * records each call under the proxied object's runtime class. It counts both returning and
 * throwing calls.
 */
package me.devtools4.aops.aspects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.codahale.metrics.MetricRegistry;

import me.devtools4.aops.annotations.TimerMetric;

import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

/**
 * Times calls through a Spring AOP proxy.
 */
public class TimerMetricAspectTest {

    public static class Base {
        @TimerMetric
        public int twice(int x) {
            if (x < 0) {
                // Gives the test a failing call, to show that a thrown exception still counts.
                throw new IllegalArgumentException();
            }
            return 2 * x;
        }

        public int plain() {
            return 1;
        }
    }

    public static class Sub extends Base {
    }

    @Test
    public void timesAnnotatedCallsUnderRuntimeClass() {
        MetricRegistry registry = new MetricRegistry();
        AspectJProxyFactory factory = new AspectJProxyFactory(new Sub());
        // For Sub and "twice", MetricRegistry.name yields
        // "me.devtools4.aops.aspects.TimerMetricAspectTest$Sub.twice".
        factory.addAspect(new TimerMetricAspect((clazz, names) -> registry.timer(MetricRegistry.name(clazz, names))));
        Base proxy = factory.getProxy();
        assertEquals(4, proxy.twice(2));
        assertThrows(IllegalArgumentException.class, () -> proxy.twice(-1));
        assertEquals(1, proxy.plain());
        // Only one timer exists because plain is not annotated.
        assertEquals(1, registry.getTimers().size());
        // Two calls are counted, one return and one throw, under Sub rather than the declaring
        // Base.
        assertEquals(2, registry.timer(MetricRegistry.name(Sub.class, "twice")).getCount());
    }
}
