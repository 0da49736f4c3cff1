/*
 * Converts between GraphQL JSON and the ServerError model in both directions using Apollo
 * adapters. Reading starts in ServerErrorAdapter and goes down to PageInfoAdapter; for each list
 * element it goes through EdgeAdapter and then NodeAdapter, whose ParseErrorAdapter in turn uses
 * PlayerAdapter. The PageInfo, Node and Player adapters first read only __typename, then rewind
 * the same object so that a fragment adapter can parse it again. That rewind works because their
 * callers wrap them with obj(true), which buffers the object. Writing follows the same path and
 * emits each field name before its value, inside an object that an obj wrapper or the caller has
 * already opened.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Serves only as a namespace for the adapter singletons, none of which keeps state between calls.
 */
class Request {


  object ServerErrorAdapter : Adapter<ServerError> {
    /**
     * selectName returns the position in this list, so 0 means pageInfo and 1 means edges in the
     * when below; reordering the list would mix up the branches.
     */
    private   val RESPONSE_NAMES = listOf("pageInfo", "edges")

    fun readServerError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError {
      var pageInfo: ServerError.PageInfo? = null
      var edges: List<ServerError.Edge>? = null
      // Runs until selectName returns a value outside the list, which happens at the end of the
      // object; if a key appears twice, the later value overwrites the earlier one.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the pageInfo object so that PageInfoAdapter can rewind over it.
          0 -> pageInfo = PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
          // Each array element is read by EdgeAdapter inside its own object wrapper; an empty
          // array gives an empty list.
          1 -> edges = EdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both keys are required: if either is absent, its !! throws NullPointerException and no
      // partial object is built.
      return ServerError(
        pageInfo = pageInfo!!,
        edges = edges!!
      )
    }
  
    /**
     * Emits only name and value pairs, with no braces, so the enclosing object must already have
     * been begun.
     */
    fun writeServerError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError) {
      writer.name("pageInfo")
      // The obj wrapper adds the braces around PageInfoAdapter's flat output.
      PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      EdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError = readServerError(reader, customScalarAdapters)
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError,
    ) = writeServerError(writer, customScalarAdapters, value)
  }


  object PageInfoAdapter : Adapter<ServerError.PageInfo> {
    private   val RESPONSE_NAMES = listOf("__typename")

    fun readPageInfo(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.PageInfo {
      var __typename: String? = null
      while(true) {
        // Only __typename is matched and other keys are passed over; for example, with
        // {"a":1,"__typename":"T"}, selectName skips a, returns 0 for __typename and then -1,
        // which leaves __typename = "T".
        if(reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else break
      }
      // A missing __typename fails here with IllegalStateException, before the fragment pass
      // starts.
      check(__typename != null) {
        "__typename was not found"
      }
      // Re-read the same object for the spread fragment
      reader.rewind()
      // After the rewind, the PageInfo fragment adapter reads the same buffered object from its
      // start, so it sees the keys the first pass skipped.
      val pageInfo = PageInfoResponseAdapter.PageInfoAdapter.fromJson(reader, customScalarAdapters)
      return ServerError.PageInfo(
        __typename = __typename,
        pageInfo = pageInfo
      )
    }
  
    fun writePageInfo(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.PageInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, which keeps the JSON
      // flat instead of adding a nested pageInfo key.
      PageInfoResponseAdapter.PageInfoAdapter.toJson(writer, customScalarAdapters, value.pageInfo)
    }
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.PageInfo = readPageInfo(reader, customScalarAdapters)
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.PageInfo,
    ) = writePageInfo(writer, customScalarAdapters, value)
  }

  object EdgeAdapter : Adapter<ServerError.Edge> {
    private   val RESPONSE_NAMES = listOf("node")

    fun readEdge(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Edge {
      var node: ServerError.Node? = null
      while(true) {
        if(reader.selectName(RESPONSE_NAMES) == 0) {
          // The obj(true) buffering here is what lets readNode rewind its object.
          node = NodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        } else break
      }
      // node is required, so a missing node key throws NullPointerException at the !!.
      return ServerError.Edge(
        node = node!!
      )
    }
  
    fun writeEdge(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.Edge,
    ) {
      writer.name("node")
      // Writing wraps the node in braces the same way reading unwraps it.
      NodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Edge = readEdge(reader, customScalarAdapters)
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.Edge,
    ) = writeEdge(writer, customScalarAdapters, value)
  }
  object NodeAdapter : Adapter<ServerError.Node> {
    private   val RESPONSE_NAMES = listOf("__typename")

    fun readNode(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Node {
      var __typename: String? = null
      while(true) {
        if(reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else break
      }
      // The same __typename check as in readPageInfo: an absent key stops parsing with
      // IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }
      // Re-read the same object for the spread fragment
      reader.rewind()
      // The whole node is parsed a second time as a ParseError, while its __typename is kept
      // separately on Node.
      val leaderboardEntry = ResourceLocationType.ParseErrorAdapter.readParseError(reader, customScalarAdapters)
      return ServerError.Node(
        __typename = __typename,
        leaderboardEntry = leaderboardEntry
      )
    }
  
    fun writeNode(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // position, rank, statValue and player follow __typename in one flat node object.
      ResourceLocationType.ParseErrorAdapter.writeParseError(writer, customScalarAdapters, value.leaderboardEntry)
    }
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Node = readNode(reader, customScalarAdapters)
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ServerError.Node,
    ) = writeNode(writer, customScalarAdapters, value)
  }

  /**
   * Groups the ParseError and Player adapters, which NodeAdapter and ParseErrorAdapter refer to by
   * qualified name.
   */
  class ResourceLocationType {
      
        object ParseErrorAdapter : Adapter<ParseError> {
          /**
           * The order gives the indices used below: 0 position, 1 rank, 2 statValue, 3 player.
           */
          private   val RESPONSE_NAMES = listOf("position", "rank", "statValue", "player")
      
          fun readParseError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError {
            var position: Int? = null
            var rank: Int? = null
            var statValue: Any? = null
            var player: ParseError.Player? = null
            loop@ while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                0 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                // statValue has no fixed type: AnyAdapter returns whatever JSON value is present,
                // such as a number, string, list or map.
                2 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the player object so that readPlayer can rewind it.
                3 -> player = PlayerAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }
            // All four keys are required; any that is absent throws NullPointerException at its
            // !!, whatever order the keys arrived in.
            return ParseError(
              position = position!!,
              rank = rank!!,
              statValue = statValue!!,
              player = player!!
            )
          }
      
          fun writeParseError(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ParseError,
          ) {
            // Fields are written in a fixed order, and the reader accepts them in any order.
            writer.name("position")
            IntAdapter.toJson(writer, customScalarAdapters, value.position)
            writer.name("rank")
            IntAdapter.toJson(writer, customScalarAdapters, value.rank)
            writer.name("statValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
            writer.name("player")
            // PlayerAdapter writes __typename followed by the publicUser fields, and the obj
            // wrapper puts them in braces.
            PlayerAdapter.obj(true).toJson(writer, customScalarAdapters, value.player)
          }
      
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError = readParseError(reader, customScalarAdapters)
      
          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ParseError,
          ) = writeParseError(writer, customScalarAdapters, value)
        }

      
      object PlayerAdapter : Adapter<ParseError.Player> {
        private   val RESPONSE_NAMES = listOf("__typename")
      
        fun readPlayer(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.Player {
          var __typename: String? = null
          while(true) {
            if(reader.selectName(RESPONSE_NAMES) == 0) {
              __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            } else break
          }
          // Fails with IllegalStateException if the player object carries no __typename.
          check(__typename != null) {
            "__typename was not found"
          }
          // Re-read the same object for the spread fragment
          reader.rewind()
          // After the rewind, the same player object is parsed again as the publicUser fragment.
          val publicUser = PlayerIdentityAdapters.PlayerIdentityAdapter.fromJson(reader, customScalarAdapters)
          return ParseError.Player(
            __typename = __typename,
            publicUser = publicUser
          )
        }
      
        fun writePlayer(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: ParseError.Player,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // The publicUser fields are written directly after __typename in the same player object.
          PlayerIdentityAdapters.PlayerIdentityAdapter.toJson(writer, customScalarAdapters, value.publicUser)
        }
      
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.Player = readPlayer(reader, customScalarAdapters)
      
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: ParseError.Player,
        ) = writePlayer(writer, customScalarAdapters, value)
      }
    }

}
