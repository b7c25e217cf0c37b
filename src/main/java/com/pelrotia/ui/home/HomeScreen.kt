/*
 * Renders the home tab from the view model's card and refreshing flows. Both are collected with
 * lifecycle awareness. An initial refresh runs only when no card has a result yet. The card
 * statuses are folded into one hero status, and the column below shows the hero, the to-do section
 * and one StatusCard per card, inside a pull-to-refresh box. The view model holds all check state;
 * this composable only reads it and calls refresh, either on first composition or on a pull.
 */
package com.pelrotia.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelrotia.R
import com.pelrotia.license.TodoItem
import com.pelrotia.license.TodoKind
import com.pelrotia.ui.theme.TabLayout

/** Home tab: the overall verdict, the to-dos, then the five check cards; pull to recheck. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    vm: HomeViewModel,
    onOpenCard: (CheckCard) -> Unit,
    todos: List<TodoItem>,
    onTodoAction: (TodoKind) -> Unit,
) {
    val cards by vm.cards.collectAsStateWithLifecycle()
    val refreshing by vm.refreshing.collectAsStateWithLifecycle()
    // The first visit runs the checks; later visits keep the last result (ops recheck on their own).
    LaunchedEffect(Unit) {
        // Reads the flows' current values rather than the collected states. It skips when a
        // refresh is already running, and otherwise refreshes only while every card still shows
        // CHECKING. On an empty card list all{} is true, so it refreshes then too.
        if (!vm.refreshing.value && vm.cards.value.all { it.status == CheckStatus.CHECKING }) vm.refresh()
    }
    // Priority: any CHECKING wins, then all OK, then any ACTION, else WARNING. Example: [OK,
    // ACTION, WARNING] has no CHECKING and is not all OK, but has an ACTION, so ACTION. An empty
    // list gives OK.
    val hero = when {
        cards.any { it.status == CheckStatus.CHECKING } -> CheckStatus.CHECKING
        cards.all { it.status == CheckStatus.OK } -> CheckStatus.OK
        cards.any { it.status == CheckStatus.ACTION } -> CheckStatus.ACTION
        else -> CheckStatus.WARNING
    }
    // The indicator follows the view model's refreshing flow, so it shows for a refresh started on
    // first visit as well as one started by a pull.
    PullToRefreshBox(isRefreshing = refreshing, onRefresh = { vm.refresh() }, modifier = Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(
                start = TabLayout.ContentInsetH,
                end = TabLayout.ContentInsetH,
                top = TabLayout.ContentInsetTop,
                bottom = TabLayout.ContentInsetBottom,
            ),
        ) {
            // ACTION and WARNING share the to-do title and detail; only the status passed to
            // StatusHero differs.
            when (hero) {
                CheckStatus.CHECKING -> StatusHero(
                    hero, stringResource(R.string.hero_checking_title), stringResource(R.string.hero_checking_detail),
                )
                CheckStatus.OK -> StatusHero(hero, stringResource(R.string.hero_ok_title), stringResource(R.string.hero_ok_detail))
                else -> StatusHero(hero, stringResource(R.string.hero_todo_title), stringResource(R.string.hero_todo_detail))
            }
            TodoSection(todos, onTodoAction)
            cards.forEach { StatusCard(it, onOpenCard) }
        }
    }
}
