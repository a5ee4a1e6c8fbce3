/*
 * String keys naming the fields; the JvmName lets Java callers reach these constants as static
 * members of FieldsDefinitionKt.
 */
@file:JvmName("FieldsDefinitionKt")

package cz.nordarel.ambiente.data.api.model

const val FIELD_KEY_OCCASION = "occasion"
const val FIELD_KEY_DURATION = "duration"
const val FIELD_KEY_SHARED_NOTE = "sharedNote"
const val FIELD_KEY_ANIMAL = "animal"
const val FIELD_KEY_CAKE = "cake"
const val FIELD_KEY_FLOWER = "flower"
const val FIELD_KEY_STROLLER = "stroller"
const val FIELD_KEY_CHILD_SEAT = "childSeat"
const val FIELD_KEY_CHILDRENS_CORNER = "childrensCorner"
