/*
 * Carries one player's answer result: a user string, three required int fields and an optional
 * nested OlpQuestion, with encoding to and decoding from the protobuf wire format. Values are
 * gathered in the nested Builder, whose build call enforces the four required fields. computeSize
 * sums the flat fields and computeNestedMessageSize adds the nested question. writeFields emits
 * the question's length prefix followed by its own fields. Decoding runs parseFields over the
 * tags. When field 5 arrives, populateBuilderWithField builds the question from its raw bytes with
 * OlpQuestion's builder and field dispatcher rather than OlpQuestion.parseFields.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class OlpPlayerAnswer extends AbstractOutputWriter {

   private final static int fieldNumberUserGiveAnswer = 1;
   private final static int fieldNumberCorrect = 2;
   private final static int fieldNumberAnswer = 3;
   private final static int fieldNumberMoveNext = 4;
   private final static int fieldNumberNextQuestion = 5;

   private final String userGiveAnswer;
   private final int correct;
   private final int answer;
   private final int moveNext;
   /**
    * The question is optional, so its presence is tracked by hasNextQuestion. All output methods
    * test that flag before touching nextQuestion.
    */
   private final OlpQuestion nextQuestion; private final boolean hasNextQuestion;

   /**
    * Also handed to the inner readers that decode nested questions, so on that path OlpQuestion's
    * own handler is not consulted. setUnknownTagHandler replaces it for all later parses of this
    * class.
    */
   private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

   public static Builder newBuilder() {
      return new Builder();
   }

   /**
    * Every setter records presence, including when given null. build requires userGiveAnswer,
    * correct, answer and moveNext, while nextQuestion may stay unset.
    */
   public static class Builder {
      private boolean hasUserGiveAnswer = false;
      private String userGiveAnswer;
      private boolean hasCorrect = false;
      private int correct;
      private boolean hasAnswer = false;
      private int answer;
      private boolean hasMoveNext = false;
      private int moveNext;
      private boolean hasNextQuestion = false;
      private OlpQuestion nextQuestion;

      private Builder() {}

      public Builder setUserGiveAnswer(String userGiveAnswer) {
         this.userGiveAnswer = userGiveAnswer;
         this.hasUserGiveAnswer = true;
         return this;
      }

      public Builder setCorrect(int correct) {
         this.correct = correct;
         this.hasCorrect = true;
         return this;
      }

      public Builder setAnswer(int answer) {
         this.answer = answer;
         this.hasAnswer = true;
         return this;
      }

      public Builder setMoveNext(int moveNext) {
         this.moveNext = moveNext;
         this.hasMoveNext = true;
         return this;
      }

      public Builder setNextQuestion(OlpQuestion nextQuestion) {
         this.nextQuestion = nextQuestion;
         this.hasNextQuestion = true;
         return this;
      }


      public OlpPlayerAnswer build() {
         return new OlpPlayerAnswer(this);
      }
   }

   private OlpPlayerAnswer(Builder builder) {
      // For example, a builder with everything but moveNext set fails here with text ending in
      // moveNext:false. nextQuestion is never checked.
      if (!builder.hasUserGiveAnswer || !builder.hasCorrect || !builder.hasAnswer || !builder.hasMoveNext) {
         throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " userGiveAnswer:" + builder.hasUserGiveAnswer + " correct:" + builder.hasCorrect + " answer:" + builder.hasAnswer + " moveNext:" + builder.hasMoveNext);
      }
      this.userGiveAnswer = builder.userGiveAnswer;
      this.correct = builder.correct;
      this.answer = builder.answer;
      this.moveNext = builder.moveNext;
      this.nextQuestion = builder.nextQuestion;
      this.hasNextQuestion = builder.hasNextQuestion;
   }

   public String getUserGiveAnswer() {return userGiveAnswer;}

   public int getCorrect() {return correct;}

   public int getAnswer() {return answer;}

   public int getMoveNext() {return moveNext;}

   public OlpQuestion getNextQuestion() {return nextQuestion;}
   public boolean hasNextQuestion() {return hasNextQuestion;}
 
   /**
    * The nested question is printed through its own toString, and only when the flag is set.
    */
   public String toString() {
      String retValue = "";
      retValue += getClass().getName() + "(";
      retValue += "userGiveAnswer = " + userGiveAnswer + "   ";
      retValue += "correct = " + correct + "   ";
      retValue += "answer = " + answer + "   ";
      retValue += "moveNext = " + moveNext + "   ";
      if (hasNextQuestion) retValue += "nextQuestion = " + nextQuestion + "   ";
      retValue += ")";
      return retValue;
   }

   /**
    * Sums the four required fields unconditionally. The optional question is added separately so
    * its tag and length prefix are counted too.
    */
   public int computeSize() {
      int totalSize = 0;
      totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUserGiveAnswer, userGiveAnswer);
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberCorrect, correct);
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberAnswer, answer);
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMoveNext, moveNext);
      totalSize += computeNestedMessageSize();
      return totalSize;
   }

   private int computeNestedMessageSize() {
      int messageSize = 0;
      // The question's own computeSize is wrapped by computeMessageSize, which adds the tag and
      // length prefix written in front of it.
      if (hasNextQuestion) messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberNextQuestion, nextQuestion.computeSize());
      return messageSize;
   }



   public void writeFields(OutputWriter writer)  throws IOException {
      writer.writeString(fieldNumberUserGiveAnswer, userGiveAnswer);
      writer.writeInt(fieldNumberCorrect, correct);
      writer.writeInt(fieldNumberAnswer, answer);
      writer.writeInt(fieldNumberMoveNext, moveNext);
      // The prefix written by writeMessage must equal the bytes that the nested writeFields then
      // emits, so both take their size from the question's computeSize.
      if (hasNextQuestion) {
         writer.writeMessage(fieldNumberNextQuestion, nextQuestion.computeSize());
         nextQuestion.writeFields(writer);
      }
   }



   /**
    * Loops while the reader returns a positive field number. The four required fields are checked
    * only once, in build after the loop.
    */
   static OlpPlayerAnswer parseFields(InputReader reader) throws IOException {
      int nextFieldNumber = getNextFieldNumber(reader);
      Builder builder = newBuilder();
      while(nextFieldNumber > 0) {
         boolean populateOK = populateBuilderWithField(reader, builder, nextFieldNumber);
         // Unmatched fields are left unread by populateBuilderWithField and must be consumed here,
         // or the next tag read would start inside their content.
         if (!populateOK) reader.getPreviousTagDataTypeAndReadContent(); // skip the unknown field
         nextFieldNumber = getNextFieldNumber(reader);
      };

      return builder.build();
   }

   static int getNextFieldNumber(InputReader reader) throws IOException {
      return reader.getNextFieldNumber();
   }

   static boolean populateBuilderWithField(InputReader reader, Builder builder, int nextFieldNumber) throws IOException {
      boolean populateOK = true;
      switch(nextFieldNumber) {
         case fieldNumberUserGiveAnswer:
            builder.setUserGiveAnswer(reader.readString(nextFieldNumber));
            break;
         case fieldNumberCorrect:
            builder.setCorrect(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberAnswer:
            builder.setAnswer(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberMoveNext:
            builder.setMoveNext(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberNextQuestion:
            // readMessages returns each occurrence as a raw byte array. Every element is decoded
            // into a fresh OlpQuestion, and each replaces the previous one in the builder, so with
            // several occurrences the last wins.
            Vector vcNextQuestion = reader.readMessages(nextFieldNumber);
            for (int i = 0; i < vcNextQuestion.size(); i++) {
               byte[] eachBinData = (byte[]) vcNextQuestion.elementAt(i);
               OlpQuestion.Builder builderNextQuestion = OlpQuestion.newBuilder();
               InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
               boolean boolNextQuestion = true;
               // Reads inner tags until OlpQuestion.populateBuilderWithField returns false, which
               // happens at the first field number it does not match. The non-positive number that
               // would end a parseFields loop is such a number.
               while(boolNextQuestion) {
                  int nestedFieldNextQuestion = OlpQuestion.getNextFieldNumber(innerInputReader);
                  boolNextQuestion = OlpQuestion.populateBuilderWithField(innerInputReader, builderNextQuestion, nestedFieldNextQuestion);
               }
               // build applies OlpQuestion's required-field check, so a nested question missing
               // id, content or lstAnswer makes the whole parse throw
               // UninitializedMessageException.
               builder.setNextQuestion(builderNextQuestion.build());
            }
            break;
         default:
            populateOK = false;
      }
      return populateOK;
   }

   public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
      OlpPlayerAnswer.unknownTagHandler = unknownTagHandler;
   }

   public static OlpPlayerAnswer parseFrom(byte[] data) throws IOException {
      return parseFields(new InputReader(data, unknownTagHandler));
   }

   public static OlpPlayerAnswer parseFrom(InputStream inputStream) throws IOException {
      return parseFields(new InputReader(inputStream, unknownTagHandler));
   }

   /**
    * Reads the size prefix, then parses from a stream built with that size, letting consecutive
    * length-prefixed answers share one stream.
    */
   public static OlpPlayerAnswer parseDelimitedFrom(InputStream inputStream) throws IOException {
      int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
      DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, delimitedSize);
      return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
   }
}
