/*
 * Turns a response stream into a model object: it reads the whole body into one string line by
 * line, then has Gson map that JSON to the requested type.
 */
package no.brirotra.planner.communication;

import com.tortevio.aquarius_http.converter.ResponseConverter;

import com.tortevio.aquarius_http.response.ResponseStreamConverterException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import com.google.gson.Gson;

public class BrirotraResponseStreamConverter implements ResponseConverter {
	private String stringFromResponseStream(InputStream responseStream) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(responseStream));
		StringBuilder response = new StringBuilder();
		String inputLine;

		while ((inputLine = in.readLine()) != null) {
			// Line breaks are dropped while the lines are joined, which leaves the meaning of the
			// JSON intact.
			response.append(inputLine);
		}
		in.close();
		return response.toString();
	}

	@Override
	public Object read(InputStream responseStream, Type responseType) throws ResponseStreamConverterException {
		String result;
		try {
			result = stringFromResponseStream(responseStream);
		} catch (IOException e) {
			throw new ResponseStreamConverterException("Could not read response stream.", e);
		}
		Gson jsonMapper = new Gson();
		// Gson parse errors are unchecked and leave this method as they are, not wrapped in
		// ResponseStreamConverterException.
		return jsonMapper.fromJson(result, responseType);
	}
}
