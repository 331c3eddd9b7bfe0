/*
 * Three syntax modes, declared in ordinal order PROTO2, PROTO3, EDITIONS.
 */
package unnamed;

public enum ProtoSyntax {
   PROTO2,
   PROTO3,
   EDITIONS;
}
