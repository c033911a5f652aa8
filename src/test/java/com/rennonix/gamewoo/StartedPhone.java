/*
 * Each job test gets its own server, started with arguments 0, 0 before the test and stopped after
 * it, and a phone bound to that server. Subclasses then call start or steps, and each step is
 * handed to the phone in order.
 */
package com.rennonix.gamewoo;

import org.junit.After;
import org.junit.Before;

import com.rennonix.gamewoo.server.GameBoxServer;

/** Base of the job tests: stubs/server started before each test with the phone pointed at it, stopped after. */
public abstract class StartedPhone {
	protected GameBoxServer server;
	protected StartDriver.Phone phone;

	@Before
	public void startServer() {
		server = GameBoxServer.start(0, 0);
		phone = new StartDriver.Phone(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the app from its launcher and takes the steps (space separated, as the README's start command takes them). */
	protected void start(String steps) throws Exception {
		phone.launch(null);
		steps(steps);
	}

	/**
	 * The string is split on single spaces, so no step can contain a space, and an empty string
	 * still makes one empty step.
	 */
	protected void steps(String steps) throws Exception {
		for (String step : steps.split(" ")) {
			phone.step(step);
		}
	}
}
