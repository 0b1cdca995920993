package com.soltarex.common.account.data

/** Posted at launch when the user info asks for the campus-star award popup. */
class SchoolStarAwardShowEvent
