/*
 * A class with no members, so only its type carries meaning.
 */
package com.soltarex.chat.messagepage.model

class EmptySection
