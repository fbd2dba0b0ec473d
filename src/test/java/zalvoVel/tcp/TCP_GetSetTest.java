/*
 * Tests TCP_GetSet against a loopback server socket that answers each connection with one
 * CRLF-terminated line. For APMgnt_Get_CustomName it sends the custom name; for anything else it
 * sends APMgnt_Info_Error_ followed by the command. A synchronous get must return that reply with
 * no exception. An asynchronous set of an unknown command must reach the error callback with the
 * whole error line.
 */
package zalvoVel.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class TCP_GetSetTest {

	/** Answers each connection with one line: the custom name, or an error for anything else. */
	private static Thread serve(final ServerSocket server, final int connections) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Serves exactly the given number of connections in turn, then the thread
					// ends. A failure is only printed, so the test sees it as a wrong reply or a
					// timeout.
					for (int i = 0; i < connections; i++) {
						try (Socket socket = server.accept()) {
							String command = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
							String reply = command.equals("APMgnt_Get_CustomName") ? "APMgnt_Info_CustomName_AP-Test-1" : "APMgnt_Info_Error_" + command;
							OutputStream out = socket.getOutputStream();
							out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		return thread;
	}

	@Test
	public void replyIsReadAndErrorReplyBecomesException() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			// Two connections, one for the get and one for the set.
			Thread ap = serve(server, 2);
			int port = server.getLocalPort();

			TCP_Response ok = TCP_GetSet.get(new TCP_Info("127.0.0.1", port, 3000).setValue("APMgnt_Get_CustomName"));
			assertNull(ok.exception);
			assertEquals("APMgnt_Info_CustomName_AP-Test-1", ok.response);
			assertEquals("127.0.0.1", ok.address);

			// set answers through callbacks, so the test waits on a latch that either callback
			// counts down, for at most 10 seconds.
			final CountDownLatch done = new CountDownLatch(1);
			final AtomicReference<String> error = new AtomicReference<String>();
			TCP_GetSet.set(new TCP_Info("127.0.0.1", port, 3000).setValue("APMgnt_Set_Bogus"), new TCP_Response() {
				public void response(String value) {
					done.countDown();
				}

				public void error(String exception) {
					error.set(exception);
					done.countDown();
				}
			});
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals("APMgnt_Info_Error_APMgnt_Set_Bogus", error.get());
			// Lets the server thread finish the second connection before try-with-resources closes
			// the server socket.
			ap.join(5000);
		}
	}
}
