package com.eltevel.cateservice;

import com.eltevel.cateservice.stubserver.CateServiceStubServer;

import org.junit.BeforeClass;

/**
 * Base of the tests that need the service: starts the cateservice stand-in once, with the tests'
 * settings file; memcached must answer on 127.0.0.1:11211 (README command 1 starts it).
 */
public abstract class StubServiceTest {

	protected static final String SETTINGS = "src/test/resources/cateservice-test.properties";

	private static CateServiceStubServer server;

	@BeforeClass
	public static synchronized void startStub() throws Exception {
		if (server == null) {
			server = new CateServiceStubServer(SETTINGS, "stubs/cateservice-data.json");
			server.start();
		}
	}
}
