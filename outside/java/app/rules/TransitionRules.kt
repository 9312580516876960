/*
 * Declares the transition table for a state machine over State, Input and Effect, starting in
 * Idle. Kind inputs are matched by their value and token inputs by token type through the
 * companion matchers. Each state block maps a matched input to a target state with an optional
 * effect, or keeps the current state.
 */
package app.rules

import w5.StateMachine
import x5.Effect
import x5.Input
import x5.KindValue
import x5.State
import x5.TokenType

class TransitionRules {
    /**
     * Builds a new machine on each call. Inside a Count or Level block, v reads the counter
     * carried by the current state.
     */
    fun buildRules(): StateMachine<State, Input, Effect> =
        StateMachine.create {
            initialState(State.Idle)

            state<State.Idle> {
                // Entering counting starts the counter at zero and emits that zero.
                on(KIND_SECOND) { transitionTo(State.Count(0), Effect.Emit(0)) }
                on(KIND_THIRD) { dontTransition() }
                on(KIND_FIRST) { transitionTo(State.Closed) }
            }

            state<State.Count> {
                // Count and Level alternate, each step adding one. For example, Count(0) on Tick
                // becomes Level(1), and a Symbol token then gives Count(2) while emitting 1.
                on<Input.Tick> { transitionTo(State.Level(v + 1), Effect.Tick) }
                on(KIND_SECOND) { dontTransition() }
                on(KIND_THIRD) { transitionTo(State.Idle, Effect.Beep) }
                on(KIND_FIRST) { transitionTo(State.Closed, Effect.Beep) }
            }

            state<State.Level> {
                on(TOKEN_COMMENT) { transitionTo(State.Open) }
                // Emits the value from before the increment, so Level(1) emits 1 and moves to
                // Count(2).
                on(TOKEN_SYMBOL) { transitionTo(State.Count(v + 1), Effect.Emit(v)) }
            }

            state<State.Open> {
                on(TOKEN_WORD) { dontTransition() }
                // A Comment token and the First kind both lead to Toggled(true) with Flip. The
                // Third kind instead gives Toggled(false) with Reset.
                on(TOKEN_COMMENT) { transitionTo(State.Toggled(true), Effect.Flip) }
                on(KIND_SECOND) { dontTransition() }
                on(KIND_FIRST) { transitionTo(State.Toggled(true), Effect.Flip) }
                on(KIND_THIRD) { transitionTo(State.Toggled(false), Effect.Reset) }
            }
        }

    /**
     * The matchers are built once and shared by every machine that buildRules creates.
     */
    private companion object {
        // Event matchers: kind inputs by value, token inputs by token type
        private val KIND_FIRST: StateMachine.Matcher<Input, Input.Kind> =
            StateMachine.Matcher.any<Input, Input.Kind>().where { kind == KindValue.First }
        private val KIND_SECOND: StateMachine.Matcher<Input, Input.Kind> =
            StateMachine.Matcher.any<Input, Input.Kind>().where { kind == KindValue.Second }
        private val KIND_THIRD: StateMachine.Matcher<Input, Input.Kind> =
            StateMachine.Matcher.any<Input, Input.Kind>().where { kind == KindValue.Third }

        private val TOKEN_WORD: StateMachine.Matcher<Input, Input.Token> =
            StateMachine.Matcher.any<Input, Input.Token>().where { token is TokenType.Word }
        private val TOKEN_NUMBER: StateMachine.Matcher<Input, Input.Token> =
            StateMachine.Matcher.any<Input, Input.Token>().where { token is TokenType.Number }
        private val TOKEN_SYMBOL: StateMachine.Matcher<Input, Input.Token> =
            StateMachine.Matcher.any<Input, Input.Token>().where { token is TokenType.Symbol }
        private val TOKEN_SPACE: StateMachine.Matcher<Input, Input.Token> =
            StateMachine.Matcher.any<Input, Input.Token>().where { token is TokenType.Space }
        private val TOKEN_COMMENT: StateMachine.Matcher<Input, Input.Token> =
            StateMachine.Matcher.any<Input, Input.Token>().where { token is TokenType.Comment }
    }
}
