/*
 * Test runner that swaps Robolectric's instrumented org.apache.http for the app's HttpClient jars
 * and resets Settings' cached preferences after every test.
 */
package com.bellerel.bystage;

import com.bellerel.bystage.utils.Settings;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the app's own Apache HttpClient 4.3 (httpclient, httpmime) in place of the
 * old org.apache.http copy inside android-all, which the multipart upload can't run on.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Classes in org.apache.http are left uninstrumented and come from the test classpath
		// instead of android-all.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return FreshSettings.class;
	}

	/** Settings keeps the first preferences it opened; each test's application opens its own. */
	public static class FreshSettings extends DefaultTestLifecycle {
		@Override
		public void afterTest(Method method) {
			// Without clearing this, the next test would read and write the previous test's
			// preferences. It runs before the default teardown.
			Settings.preference = null;
			super.afterTest(method);
		}
	}
}
