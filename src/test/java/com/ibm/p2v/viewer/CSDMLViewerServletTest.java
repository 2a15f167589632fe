package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.p2v.viewer.textreport.ALLText;
import com.ibm.p2v.viewer.textreport.HardwareText;
import com.ibm.p2v.viewer.textreport.HistoryText;
import com.ibm.p2v.viewer.textreport.PartitionsText;
import com.ibm.p2v.viewer.textreport.ProductsText;
import com.ibm.p2v.viewer.textreport.SummaryText;
import com.ibm.p2v.viewer.textreport.SystemsText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer servlet in Jetty on loopback, with the text report servlets it includes, on the
 * sample plan that ships with the viewer.
 */
class CSDMLViewerServletTest
{
	private static final Path SAMPLE = Path.of("src/main/webapp/sample/sample.sysplan");

	private static Server server;
	private static String base;
	private static String tmpdir;

	@TempDir
	static Path prefsDir;

	/** Stands for upload.jsp, so a forward to the upload page can be seen. */
	public static class UploadPage extends HttpServlet
	{
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
		{
			resp.getWriter().print("UPLOAD PAGE");
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		// The viewer keeps its preferences in the temporary directory; keep the test's apart.
		tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", prefsDir.toString());

		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		ServletHolder viewer = new ServletHolder(new CSDMLViewerServlet());
		viewer.getRegistration().setMultipartConfig(new MultipartConfigElement(prefsDir.toString()));
		context.addServlet(viewer, "/CSDMLViewer");
		context.addServlet(SystemsText.class, "/SystemsText");
		context.addServlet(PartitionsText.class, "/PartitionsText");
		context.addServlet(HistoryText.class, "/HistoryText");
		context.addServlet(HardwareText.class, "/HardwareText");
		context.addServlet(SummaryText.class, "/SummaryText");
		context.addServlet(ProductsText.class, "/ProductsText");
		context.addServlet(ALLText.class, "/ALLText");
		context.addServlet(UploadPage.class, "/upload.jsp");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception
	{
		server.stop();
		System.setProperty("java.io.tmpdir", tmpdir);
	}

	/** A client of its own session, which has uploaded the sample plan. */
	private static HttpClient sessionWithPlan() throws Exception
	{
		return sessionWithPlan(Files.readAllBytes(SAMPLE));
	}

	/** The sample plan with one piece of its text replaced. */
	private static byte[] sampleWith(String from, String to) throws IOException
	{
		String plan = Files.readString(SAMPLE);
		assertTrue(plan.contains(from), from);
		return plan.replace(from, to).getBytes(StandardCharsets.UTF_8);
	}

	/** A client of its own session, which has uploaded the plan. */
	private static HttpClient sessionWithPlan(byte[] plan) throws Exception
	{
		HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String boundary = "----planboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"plan\"; filename=\"sample.sysplan\"\r\n"
			+ "Content-Type: application/xml\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(plan);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpResponse<String> upload = client.send(HttpRequest.newBuilder(URI.create(base + "/CSDMLViewer"))
			.header("Content-Type", "multipart/form-data; boundary=" + boundary)
			.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
			HttpResponse.BodyHandlers.ofString());
		assertEquals(200, upload.statusCode(), upload.body());
		return client;
	}

	private static HttpResponse<String> get(HttpClient client, String query) throws Exception
	{
		return client.send(HttpRequest.newBuilder(URI.create(base + "/CSDMLViewer?" + query)).build(),
			HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void systemsTextReportNamesTheSystemAndItsSerial() throws Exception
	{
		HttpResponse<String> resp = get(sessionWithPlan(), "action=systems&text=true");
		assertEquals(200, resp.statusCode(), resp.body());
		assertTrue(resp.headers().firstValue("Content-Type").orElse("").startsWith("text/plain"));
		assertTrue(resp.body().contains("System: sys1"), resp.body());
		assertTrue(resp.body().contains("Serial number: 10ABCDE"), resp.body());
	}

	@Test
	void partitionsListsBothPartitions() throws Exception
	{
		HttpResponse<String> resp = get(sessionWithPlan(), "action=partitions&text=true&id=1");
		assertEquals(200, resp.statusCode(), resp.body());
		assertTrue(resp.body().contains("Partition: lpar1"), resp.body());
		assertTrue(resp.body().contains("Partition: ipart"), resp.body());
	}

	@Test
	void allTextReportHoldsTheSystemItsPartitionsAndItsProduct() throws Exception
	{
		String body = get(sessionWithPlan(), "action=all&text=true").body();
		assertTrue(body.contains("System: sys1"), body);
		assertTrue(body.contains("Partition: lpar1") && body.contains("Partition: ipart"), body);
		assertTrue(body.contains("Product: 9117_MMA"), body);
	}

	@Test
	void productWithAPartWithoutFeatureCodeIsShown() throws Exception
	{
		byte[] plan = sampleWith("    </Product>", "      <Part id=\"42\">\n"
			+ "        <Property name=\"description\" datatype=\"string\"><Value>Power cord</Value></Property>\n"
			+ "        <Reference refType=\"Logical\" refId=\"10\"/>\n"
			+ "      </Part>\n    </Product>");
		HttpResponse<String> resp = get(sessionWithPlan(plan), "action=products&text=true&id=1");
		assertEquals(200, resp.statusCode(), resp.body());
		assertTrue(resp.body().contains("Power cord"), resp.body());
	}

	@Test
	void hardwareWithAnUnnamedUnitIsShown() throws Exception
	{
		byte[] plan = sampleWith("    <VirtualEntity id=\"10\"", "    <Hardware id=\"60\" type=\"Device:Unit:ExpansionUnit\">\n"
			+ "      <Property name=\"machine_type\" datatype=\"string\"><Value>5802</Value></Property>\n"
			+ "      <Property name=\"model\" datatype=\"string\"><Value>001</Value></Property>\n"
			+ "    </Hardware>\n    <VirtualEntity id=\"10\"");
		HttpResponse<String> resp = get(sessionWithPlan(plan), "action=hardware&text=true&id=1");
		assertEquals(200, resp.statusCode(), resp.body());
		assertTrue(resp.body().contains("U9117.MMA.10ABCDE"), resp.body());
	}

	@Test
	void historyNamesTheLatestApplication() throws Exception
	{
		// The second entry is six days later, on a Monday, so its date text sorts before the
		// first entry's.
		byte[] plan = sampleWith("structureValidationSourceVersion=\"1.5\"/>", "structureValidationSourceVersion=\"1.5\"/>\n"
			+ "  <AuditLog applicationName=\"SPT\" applicationVersion=\"3.08\" applicationLevel=\"0\"\n"
			+ "            applicationDescription=\"edit\" applicationDate=\"1213005600000\"/>");
		String body = get(sessionWithPlan(plan), "action=history&text=true").body();
		assertTrue(body.contains("SPT") && !body.contains("HMC"), body);
	}

	@Test
	void partitionWithoutDefaultProfileIsShown() throws Exception
	{
		byte[] plan = sampleWith("<Reference refType=\"defaultProfile\" refId=\"11\"/>", "");
		HttpResponse<String> resp = get(sessionWithPlan(plan), "action=partitions&text=true&id=1");
		assertEquals(200, resp.statusCode(), resp.body());
		assertTrue(resp.body().contains("Partition: lpar1"), resp.body());
	}

	@Test
	void standaloneSessionWithoutPlanGoesToTheUploadPage() throws Exception
	{
		HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		assertEquals("UPLOAD PAGE", get(client, "").body());
		// Other pages send the browser there by script.
		assertTrue(get(client, "action=systems").body().contains("parent.location='upload.jsp'"));
	}
}
