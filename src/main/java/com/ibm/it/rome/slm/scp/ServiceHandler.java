package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.SlmService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves an SCP request with a fresh instance of the service that it asks for; an unknown service
 * gets a response line with its error code.
 */
public class ServiceHandler extends CommunicationSkeleton {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	private final ScpRequest request;

	public ServiceHandler(ScpRequest request) {
		this.request = request;
	}

	public int doService(InputStream in, OutputStream out) throws IOException {
		SlmService service = Services.getService(request.getService());
		if (service == null) {
			trace.trace("Unknown service {0}", request.getService());
			setStreams(null, out);
			putLine("<response:" + SCPerror.UNKNOWN_SERVICE + ",0:" + SCPerror.getMessage(SCPerror.UNKNOWN_SERVICE) + ">");
			flush();
			return SCPerror.UNKNOWN_SERVICE;
		}
		return service.doProcess(request.getRequesterIdentity(), in, out);
	}
}
