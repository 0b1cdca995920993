/*
 * Runs one comment-page request, either a refresh or a load-more, as a suspend function of a
 * CoroutineScope. It guards load-more against overlapping calls through isLoading, asks
 * viewModel.repository for the page with the stored paging arguments, and hands each emitted
 * response to CommentListCollector. Upstream errors go to CommentListErrorHandler. isLoading is
 * set here only for load-more and is cleared by the collector, the error handler or the catch
 * blocks below.
 */
package com.soltarex.feed.detail.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.feed.getFeedDetailCommentList
import kotlinx.coroutines.flow.catch
import app.log.AppLogger

/**
 * 拉取评论列表：分页拼接并更新 UI 状态。
 */
class CommentListFetchContinuation(
          private val loadMore: Boolean,
          private val viewModel: FeedDetailCommentViewModel,
          private val cursor: String?,
          private val feedId: String,
          private val pageSize: Int,
          private val sortType: String,
          private val pageIndex: Int,
          private val limit: Int
) : suspend (CoroutineScope) -> Unit {
          /**
           * Refreshes run unconditionally; only load-more calls check and set isLoading, so a
           * refresh can run while a load-more is pending.
           */
          override suspend operator fun invoke(scope: CoroutineScope) {
                    try {
                              // Returns without a request when a load-more is already in flight,
                              // leaving isLoading as that earlier call set it.
                              if (loadMore && viewModel.isLoading.value) {
                                        AppLogger.debug(
                                                  "FeedDetailCommentViewModel",
                                                  "getFeedDetailCommentList: Already loading, skip"
                                        )
                                        return
                              }

                              // Set before the request so that a second load-more arriving
                              // meanwhile hits the guard above.
                              if (loadMore) {
                                        viewModel.isLoading.value = true
                                        AppLogger.debug(
                                                  "FeedDetailCommentViewModel",
                                                  "getFeedDetailCommentList: Set" +
                                                            " isLoadingMore to true"
                                        )
                              }

                              val actualCursor =
                                        cursor ?: ""

                              // The catch operator only sees errors from the repository flow
                              // itself. Exceptions thrown inside CommentListCollector.emit, and
                              // those rethrown by the error handler, reach this method's catch
                              // blocks.
                              viewModel.repository
                                        .getFeedDetailCommentList(
                                                  feedId = feedId,
                                                  cursor = actualCursor,
                                                  pageSize = pageSize,
                                                  sortType = sortType,
                                                  pageIndex = pageIndex,
                                                  limit = limit
                                        )
                                        .catch { error ->
                                                  CommentListErrorHandler(loadMore, viewModel).handle(error)
                                        }
                                        .collect(CommentListCollector(viewModel, loadMore))
                    } catch (e: CancellationException) {
                              // CancellationException is a subclass of Exception, so this clause
                              // has to come first. It clears isLoading for a load-more and
                              // rethrows, so cancellation propagates instead of being logged as an
                              // error.
                              if (loadMore) {
                                        viewModel.isLoading.value = false
                              }
                              throw e
                    } catch (e: Exception) {
                              // This clause does not rethrow, so invoke returns normally after any
                              // non-cancellation failure, including ones already handled and
                              // rethrown upstream.
                              AppLogger.error(
                                        "FeedDetailCommentViewModel",
                                        "getFeedDetailCommentList: Error in method",
                                        e
                              )
                              // A load-more failure only clears isLoading, so paging can be
                              // retried. A refresh failure is reported with isSuccess = false.
                              // tryEmit does not suspend, so the event is dropped if the buffer
                              // cannot take it.
                              if (loadMore) {
                                        viewModel.isLoading.value = false
                              } else {
                                        viewModel.uiEvents.tryEmit(
                                                  FeedDetailCommentViewModel.RefreshCompleteEvent(
                                                            isSuccess = false,
                                                            isFirstLoad = viewModel.initialLoad
                                                  )
                                        )
                              }
                    }
          }
}
