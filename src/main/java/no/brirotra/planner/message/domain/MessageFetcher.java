/*
 * Fetches messages over HTTP: the constructor builds the executor, fetch sends a GET to the v3
 * messages endpoint and converts the response's Messages field, and rxFetch wraps fetch in a
 * Single.
 */
package no.brirotra.planner.message.domain;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import io.reactivex.Single;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.message.domain.marshalling.MessageMarshaller;
import no.brirotra.planner.transport.TMessageResponse;

/*
 * This class will handle how a Message entity is fetched and converted to domain
 * */
public class MessageFetcher {

  private static final String MESSAGES_ENDPOINT_V3 = "v3/messages";
  /**
   * Static, so each new MessageFetcher replaces the executor shared by all instances.
   */
  private static HttpExecutor requestExecutor;

  public  MessageFetcher() {
    BrirotraConnectionConfig connectionConfig = new BrirotraConnectionConfig();
    requestExecutor = RequestExecutorFactory.create(connectionConfig);
  }

  private  Request createRequest() {
    return RequestUtils.createGetRequest(MESSAGES_ENDPOINT_V3);
  }

  public  Message fetch() {
    Request request = createRequest();
    TMessageResponse response = requestExecutor.execute(request, TMessageResponse.class);
    return MessageMarshaller.toDomain(response.Messages);
  }

  public Single<Message> rxFetch() {
    // fromCallable defers the blocking request until subscription and delivers thrown errors to
    // the subscriber.
    return Single.fromCallable(()-> fetch());
  }
}
