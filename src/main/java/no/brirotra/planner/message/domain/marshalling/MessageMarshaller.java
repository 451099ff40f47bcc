/*
 * Converts transport messages to domain Messages; a null single message or null array maps to null
 * rather than an empty value.
 */
package no.brirotra.planner.message.domain.marshalling;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.transport.TMessage;

public final class MessageMarshaller {
  public static final MessageMarshaller INSTANCE = new MessageMarshaller();
  public static final int $stable = 0;

  private MessageMarshaller() {

  }

  public static final Message toDomain(TMessage tMessage) {
    return tMessage != null ? new Message(tMessage.Short, tMessage.Long) : null;
  }

  public static final List<Message> toDomainList(TMessage[] tMessages) {
    List<TMessage> tMessageList = tMessages != null ? ArraysKt.asList(tMessages) : null;

    if(tMessageList != null ) {
      // Capacity is the array length; null entries still produce a Message whose two texts are
      // null, so the output size equals the input size.
      List<Message> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tMessageList, 10));
      for (TMessage it : tMessageList) {
        messages.add(new Message(it != null ? it.Short : null, it != null ? it.Long : null));
      }
      return messages;
    }

    return null;
  }

}
