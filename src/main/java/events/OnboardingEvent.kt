package events

/** Posted on the event bus when onboarding is done; the onboarding screen closes on it. */
class OnboardingEvent
